/*
 * Static text utilities that share one mutable locale, which capitalization here and month and
 * weekday formatting elsewhere read. They also URL-decode header text and render a Joda Period as
 * short display text.
 */
package no.renrolor.radio.apiService.helpers;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.joda.time.Period;

public class StringHelper {

    /**
     * Starts as Danish; setLocale affects only later reads, so anything that captured the locale
     * earlier keeps the old one.
     */
    private static Locale locale = new Locale("da","DK");


	private StringHelper() {
	}

	public static Locale getLocale(){
	    return locale;
    }
    public static void setLocale(Locale newLocale){
	    locale = newLocale;
    }

	static public String capitalizeFirstLetter(String s) {
		if(s != null) {
			return s.substring(0, 1).toUpperCase(getLocale()) + s.substring(1);
		} else {
			return "";
		}
	}
	/**
	 * If decoding throws, the input comes back unchanged. The ampersand entity is replaced last so
	 * that an escaped entity such as "&amp;quot;" is decoded only once.
	 */
	public static String URLDecodeString(String channelHeader) {
		String value = channelHeader;
		Charset charset = StandardCharsets.UTF_8;
		try {
			value = URLDecoder.decode(channelHeader, charset.name())
					.replaceAll("&quot;", "\"")
					.replaceAll("&lt;",  "<")
					.replaceAll("&gt;",  ">")
					.replaceAll("&amp;", "&");
		} catch (Exception e) {
		}
		return value;
	}
	/**
	 * Seconds are ignored, and hours get the "t" suffix only when minutes are non-zero: 1 h 30 min
	 * gives "1 t 30 min", 1 h gives "1 time ", 2 h gives "2 timer ".
	 */
	public static String getDurationString(Period periodDuration) {
		String durationDisplayString="";

		if(periodDuration.getDays()>0) {
			durationDisplayString = periodDuration.getDays() + " d ";
		}
		if(periodDuration.getMinutes()>0) {
			if (periodDuration.getHours() > 0) {
				durationDisplayString += periodDuration.getHours() + " t ";
			}
			durationDisplayString+=periodDuration.getMinutes()+" min";
		}else if(periodDuration.getHours()==1){
			durationDisplayString += periodDuration.getHours() + " time ";
		}else if(periodDuration.getHours()>0){
			durationDisplayString += periodDuration.getHours() + " timer ";
		}
		return  durationDisplayString;
	}

}
