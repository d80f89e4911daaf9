/*
 * Holds one list entry as seven public string fields that are filled from the parsed reply.
 * toString prints every field with its name, each value quoted, in declaration order, for logging.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean;

public class MaterialBean {

    @Override
    public String toString() {
        return "MaterialBean{" +
                "imagepath='" + imagepath + '\'' +
                ", newstitle='" + newstitle + '\'' +
                ", zhishiapptitle='" + zhishiapptitle + '\'' +
                ", newstag='" + newstag + '\'' +
                ", newsid='" + newsid + '\'' +
                ", app_url='" + app_url + '\'' +
                ", zancount='" + zancount + '\'' +
                '}';
    }

    public String imagepath;

    public String newstitle;

    public String zhishiapptitle;

    public String newstag;

    public String newsid;

    public String app_url;

    public String zancount;

}
