// Stand-in for the Facebook SDK's access token: the project only checks that there is one.
package com.facebook;

/**
 * Holds no token, unlike the real class.
 */
public class AccessToken {
}
