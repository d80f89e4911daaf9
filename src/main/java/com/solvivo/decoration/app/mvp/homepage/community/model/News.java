/*
 * Empty class passed to getQuery as the class for the newsTotal tag.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

public class News {
}
