/*
 * Serializable holder of three levels of tags, each stored as an ID and name pair, plus one
 * separate TagID, all kept as strings.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class JiaJuAlbumDetailListTwo implements Serializable{
    
    private static final long serialVersionUID = 1676744086067372038L;
    
    public String Tag1ID;
    public String Tag1Name;
    public String Tag2ID;
    public String Tag2Name;
    public String Tag3ID;
    public String Tag3Name;
    public String TagID;

}
