/*
 * Shared constants: an upper count of 50 and the string key homeMovies.
 */
package cc.zenbefen.dongjia.homepage.util;

public class HomeMovieConstants {
    public static final int MAX_MOVIE_COUNT = 50;
    public static final String HOME_MOVIES_KEY = "homeMovies";

}
