package com.lanremex.mtwear.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Firmware files newer than the watch has; an empty bin_list means up to date.
 */
public class OtaUpdateInfo {
    @SerializedName("show_tips")
    private int showTips;
    @SerializedName("bin_list")
    private List<BinListDTO> binList;

    public int getShowTips() {
        return showTips;
    }

    public List<BinListDTO> getBinList() {
        return binList;
    }

    /**
     * One firmware file: source_id the watch part it is for (part_id on 5610 watches), version its
     * number, status 0 when it applies.
     */
    public static class BinListDTO {
        private String id;
        @SerializedName("ota_id")
        private String otaId;
        @SerializedName("bin_file")
        private String binFile;
        @SerializedName("source_id")
        private int sourceId;
        private int part_id;
        private int version;
        private int status;

        public String getId() {
            return id;
        }

        public String getOtaId() {
            return otaId;
        }

        public String getBinFile() {
            return binFile;
        }

        public int getSourceId() {
            return sourceId;
        }

        public int getPart_id() {
            return part_id;
        }

        public int getVersion() {
            return version;
        }

        public int getStatus() {
            return status;
        }
    }
}
