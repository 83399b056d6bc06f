package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The DIY dial of the connected watch: thumb the background picture URL, extra_data its sizes.
 */
public class IdPicBean {
    private String thumb;
    @SerializedName("extra_data")
    private ExtraData extraData;

    public String getThumb() {
        return thumb;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    /**
     * Sizes of the watch screen (resolution_size) and of the parts of a DIY dial.
     */
    public static class ExtraData {
        @SerializedName("resolution_size")
        private PicSize resolutionSize;
        @SerializedName("id_pic")
        private PicSize idPic;
        @SerializedName("dial_pic")
        private PicSize dialPic;
        @SerializedName("widget_pic")
        private PicSize widgetPic;
        @SerializedName("border_radius")
        private BorderRadius borderRadius;

        public PicSize getResolutionSize() {
            return resolutionSize;
        }

        public PicSize getIdPic() {
            return idPic;
        }

        public PicSize getDialPic() {
            return dialPic;
        }

        public PicSize getWidgetPic() {
            return widgetPic;
        }

        public BorderRadius getBorderRadius() {
            return borderRadius;
        }
    }

    /**
     * A size in pixels.
     */
    public static class PicSize {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Corner radius of the watch screen in pixels.
     */
    public static class BorderRadius {
        private int size;

        public int getSize() {
            return size;
        }
    }
}
