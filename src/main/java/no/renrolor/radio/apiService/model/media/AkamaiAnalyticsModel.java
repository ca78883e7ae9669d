/*
 * Carries analytics fields for one playback, which Gson writes under the JSON names shown.
 * Instances come from the nested Builder: builder() returns a new Builder, each setter stores one
 * value and returns the same Builder for chaining, and build() passes the Builder to the
 * constructor, which copies every value. The getters return an empty string in place of null for
 * every field except productionNumber.
 */
package no.renrolor.radio.apiService.model.media;

import com.google.gson.annotations.SerializedName;

public class AkamaiAnalyticsModel {

    @SerializedName("show")
    private String show;

    @SerializedName("beacon")
    private String beacon;

    @SerializedName("title")
    private String title;

    @SerializedName("category")
    private String category;

    @SerializedName("contentLength")
    private String contentLength;

    @SerializedName("device")
    private String device;

    @SerializedName("playerId")
    private String playerId;

    @SerializedName("deliveryType")
    private String deliveryType;

    @SerializedName("cdnName")
    private String cdnName;

    @SerializedName("productionNumber")
    private String productionNumber;

    @SerializedName("playerInfo")
    private String playerInfo;

    /**
     * Reads the Builder's fields directly and does not keep the Builder, so values set on it
     * afterwards do not change this instance.
     */
    public AkamaiAnalyticsModel(Builder builder) {
        this.show = builder.show;
        // Beacon is the only field given a default here, so instances made through this
        // constructor never hold a null beacon. The other fields are stored as given, null
        // included, and get their empty-string defaults only in the getters.
        this.beacon = builder.beacon != null ? builder.beacon : "";
        this.title = builder.title;
        this.category = builder.category;
        this.contentLength = builder.contentLength;
        this.device = builder.device;
        this.playerId = builder.playerId;
        this.deliveryType = builder.deliveryType;
        this.cdnName = builder.cdnName;
        this.productionNumber = builder.productionNumber;
        this.playerInfo = builder.playerInfo;
    }


    /**
     * Returns the stored value unchanged, because the constructor has already replaced null with
     * an empty string.
     */
    public String getBeacon() {
        return beacon;
    }

    public String getShow() {
        return show == null ? "" : show;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public String getContentLength() {
        return contentLength == null ? "" : contentLength;
    }

    /**
     * Unlike the other getters, this returns null when no production number was set.
     */
    public String getProductionNumber() {
        return productionNumber;
    }

    public String getDevice() {
        return device == null ? "" : device;
    }

    public String getCdnName() {
        return cdnName == null ? "" : cdnName;
    }

    public String getPlayerId() {
        return playerId == null ? "" : playerId;
    }

    public String getPlayerInfo() {
        return playerInfo == null ? "" : playerInfo;
    }

    public String getDeliveryType() {
        return deliveryType == null ? "" : deliveryType;
    }


    public static AkamaiAnalyticsModel.Builder builder() {
        return new AkamaiAnalyticsModel.Builder();
    }


    /**
     * Mutable holder for the values, where every field stays null until its setter is called. The
     * same Builder can build several instances.
     */
    public static class Builder {
        private String show;
        private String beacon;
        private String title;
        private String category;
        private String contentLength;
        private String device;
        private String playerId;
        private String deliveryType;
        private String cdnName;
        private String productionNumber;
        private String playerInfo;

        /**
         * Private, so a Builder can only be obtained through AkamaiAnalyticsModel.builder().
         */
        private Builder() {

        }


        public AkamaiAnalyticsModel.Builder setShow(String show) {
            this.show = show;
            return this;
        }


        public AkamaiAnalyticsModel.Builder setCdnName(String cdnName) {
            this.cdnName = cdnName;
            return this;
        }

        public AkamaiAnalyticsModel.Builder setBeacon(String beacon) {
            this.beacon = beacon;
            return this;
        }

        public AkamaiAnalyticsModel.Builder setProductionNumber(String productionNumber) {
            this.productionNumber = productionNumber;
            return this;
        }

        public AkamaiAnalyticsModel.Builder setPlayerInfo(String playerInfo) {
            this.playerInfo = playerInfo;
            return this;
        }


        public AkamaiAnalyticsModel.Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public AkamaiAnalyticsModel.Builder setCategory(String category) {
            this.category = category;
            return this;
        }


        public AkamaiAnalyticsModel.Builder setContentLength(String contentLength) {
            this.contentLength = contentLength;
            return this;
        }


        public AkamaiAnalyticsModel.Builder setDevice(String device) {
            this.device = device;
            return this;
        }


        public AkamaiAnalyticsModel.Builder setPlayerId(String playerId) {
            this.playerId = playerId;
            return this;
        }


        public AkamaiAnalyticsModel.Builder setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
            return this;
        }


        /**
         * Each call makes a new instance from the values set so far. Unset fields become null,
         * except beacon, which becomes an empty string.
         */
        public AkamaiAnalyticsModel build() {
            return new AkamaiAnalyticsModel(this);
        }

    }

}
