/*
 * Holds one search suggestion read from "KeyWord" tags. GallerySearchModelImpl copies Key into a
 * history entry's content and Code into its ask id.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class DecorationAskSearchQuestionEntity implements Serializable{
	public String AskId;
    public String Title;
    public String Key;
    public String Code;

    @Override
    public String toString() {
        return "DecorationAskSearchQuestionEntity{" +
                "AskId='" + AskId + '\'' +
                ", Title='" + Title + '\'' +
                ", Key='" + Key + '\'' +
                ", Code='" + Code + '\'' +
                '}';
    }
}
