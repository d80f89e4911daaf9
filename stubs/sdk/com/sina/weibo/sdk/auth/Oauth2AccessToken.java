// Stands in for Sina Weibo SDK's Oauth2AccessToken: a Weibo OAuth2 token.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
