/*
 * Shared keys for Intent extras and SharedPreferences, plus timer delays in milliseconds; the
 * writer and the reader of a value must use the same constant.
 */
package in.brivanex.yondoofree.comman;

public class Constants {

    // Intent Values
    public static final String COMEFROM = "COMEFROM";
    public static final String CHANNEL = "CHANNEL";
    public static final String MOVIE = "MOVIE";
    public static final String MOVIE_LIST = "MOVIE_LIST";
    public static final String INDEX = "INDEX";
    public static final String PRIMARY_INDEX = "PRIMARY_INDEX";
    public static final String MODE = "MODE";

    public static final String LOGIN_PREF = "LOGIN_PREF";
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String YID = "YID";
    public static final String LOGIN_TOKEN = "LOGIN_TOKEN";

    /**
     * Delay in milliseconds before ChannelFragment requests channels.
     */
    public static final int TIMER_DELAY = 1000;
    public static final int TIMER_PREVIEW_DELAY = 5000;
}
