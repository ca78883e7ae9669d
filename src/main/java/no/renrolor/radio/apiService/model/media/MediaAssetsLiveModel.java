/*
 * Holds four stream URLs (Flash, HLS, mobile HLS and MP3), which are set only in the constructor
 * and read through getters. Nothing here checks them for null.
 */
package no.renrolor.radio.apiService.model.media;

public class MediaAssetsLiveModel {
    private String flashUrl;
    private String hlsUrl;
    private String hlsMobileUrl;
    private String mp3Url;

    public MediaAssetsLiveModel(String flashUrl, String hlsUrl, String hlsMobileUrl, String mp3Url) {
        this.flashUrl = flashUrl;
        this.hlsUrl = hlsUrl;
        this.hlsMobileUrl = hlsMobileUrl;
        this.mp3Url = mp3Url;
    }

    public String getFlashUrl() {
        return flashUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getHlsMobileUrl() {
        return hlsMobileUrl;
    }

    public String getMp3Url() {
        return mp3Url;
    }
}
