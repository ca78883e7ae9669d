/*
 * Describes one downloadable media file by title, subtitle, URL and bitrate, with Gson names for
 * JSON. Values are set on a Builder and copied into final fields, so an instance cannot change
 * after build(). equals and hashCode use the same four fields, so two instances with equal fields
 * are equal and hash alike.
 */
package no.renrolor.radio.apiService.model.media;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class DownloadableMediaModel {

    @SerializedName("title")
    private final String title;

    @SerializedName("subtitle")
    private final String subtitle;

    @SerializedName("url")
    private final String url;

    @SerializedName("bitrate")
    private final int bitrate;

    public DownloadableMediaModel(Builder builder) {
        this.subtitle = builder.subtitle;
        this.title = builder.title;
        this.url = builder.url;
        this.bitrate = builder.bitrate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * Unset strings stay null and an unset bitrate stays 0. build() may be called repeatedly, and
     * each call gives a new instance.
     */
    public static class Builder {
        private String title;
        private String subtitle;
        private String url;
        private int bitrate;

        private Builder() {

        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public DownloadableMediaModel build() {
            return new DownloadableMediaModel(this);
        }

    }

    /**
     * Accepts any DownloadableMediaModel, subclasses included, and returns false for null through
     * the instanceof check. String fields are compared null-safely with java.util.Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof DownloadableMediaModel)) return false;

        DownloadableMediaModel dam = (DownloadableMediaModel) o;

        return bitrate == dam.bitrate &&
                Objects.equals(title, dam.title) &&
                Objects.equals(subtitle, dam.subtitle) &&
                Objects.equals(url, dam.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances always give equal
        // hashes.
        return Objects.hash(title, subtitle, url, bitrate);
    }
}
