// Stand-in for the Tencent map search SDK (com.tencent.lbssearch, in the map SDK; the served 4.3.9.9 is too old for the rest of the app's map calls):
// the text to complete and the region (city) to search in.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    private final String keyword;
    private final String region;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegion() {
        return region;
    }
}
