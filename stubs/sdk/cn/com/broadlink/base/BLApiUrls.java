// Stand-in for the BroadLink SDK's cn.com.broadlink.base.BLApiUrls, which no registry serves and
// the tree's RemoteControlCallback calls: the BroadLink cloud's URLs, built from a settable base.
// Setting: the System property "broadlink.base.url" (e.g. "http://127.0.0.1:8099"), or
// setBaseUrl(String). The default is empty: the URL then has no host, the POST fails and the
// caller answers with its -3001 error.
package cn.com.broadlink.base;

public class BLApiUrls {

    private static String baseUrl = System.getProperty("broadlink.base.url", "");

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static class Family {

        public static String getFamilyCommonUrl(String path) {
            return baseUrl + path;
        }
    }
}
