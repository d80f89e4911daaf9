/*
 * Holds a forum's url, name, sign, domain, signrj and bidrj as strings; no serialVersionUID is
 * declared, so Java derives one from the class structure.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class ForumDomain implements Serializable {
    public String url;
    public String name;
    public String sign;
    public String domain;
    public String signrj;
    public String bidrj;

    /**
     * Output starts with the label getCityDomainAll, not the class name.
     */
    @Override
    public String toString() {
        return "getCityDomainAll [url=" + url + ", name=" + name + ", sign=" + sign + ", domain=" + domain + ", signrj="
                + signrj + ", bidrj=" + bidrj + "]";
    }

}
