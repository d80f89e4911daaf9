/*
 * Holds a third-party account profile reply as public String fields: status fields (interfacename,
 * return_result, error_reason) first, then identity, contact, address, account-state and password
 * fields. Nothing is validated and there are no defaults, so any field that is never filled stays
 * null. Yes/no values such as isvalid or islimited are Strings and are compared as text. toString
 * prints all fields in declaration order as name='value'.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's members; adding or
 * removing a field changes it and makes older serialized copies unreadable.
 */
public class passthirdpartyinfoEntity implements Serializable{
    public String interfacename; //接口名
    public String return_result;//是否成功
    public String error_reason;//错误返回原因
    public String userid;
    public String username;
    public String province;//省
    public String city;//城市
    public String district;//区
    public String realname;//真实姓名
    public String sex;//性别
    public String birthday;//生日
    public String email;//邮箱
    public String mobilephone;//手机号
    public String contacttel;
    public String address;//详细地址
    public String postcode;
    public String qqcode;
    public String msncode;
    public String idtype;
    public String idcode;
    public String edu;
    public String companyname;//单位名称
    public String job;//职位
    public String duty;
    public String avatar;
    public String registerdate;
    public String ipaddress;
    public String entrance;
    public String host;
    public String lastlogin;
    public String isemailvalid;
    public String ismobilevalid;
    public String isvalidtip;
    public String isvalid;
    public String islimited;
    public String pwd;
    public String pwdlevel;
    /**
     * The only camel-case field here, so any lookup by exact name must use isThirdpartyValid and
     * not an all-lowercase spelling.
     */
    public String isThirdpartyValid;

    @Override
    public String toString() {
        // The output includes pwd and idcode along with every other field, so anything that logs
        // this string logs those values too.
        return "passthirdpartyinfoEntity{" +
                "interfacename='" + interfacename + '\'' +
                ", return_result='" + return_result + '\'' +
                ", error_reason='" + error_reason + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", realname='" + realname + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                ", contacttel='" + contacttel + '\'' +
                ", address='" + address + '\'' +
                ", postcode='" + postcode + '\'' +
                ", qqcode='" + qqcode + '\'' +
                ", msncode='" + msncode + '\'' +
                ", idtype='" + idtype + '\'' +
                ", idcode='" + idcode + '\'' +
                ", edu='" + edu + '\'' +
                ", companyname='" + companyname + '\'' +
                ", job='" + job + '\'' +
                ", duty='" + duty + '\'' +
                ", avatar='" + avatar + '\'' +
                ", registerdate='" + registerdate + '\'' +
                ", ipaddress='" + ipaddress + '\'' +
                ", entrance='" + entrance + '\'' +
                ", host='" + host + '\'' +
                ", lastlogin='" + lastlogin + '\'' +
                ", isemailvalid='" + isemailvalid + '\'' +
                ", ismobilevalid='" + ismobilevalid + '\'' +
                ", isvalidtip='" + isvalidtip + '\'' +
                ", isvalid='" + isvalid + '\'' +
                ", islimited='" + islimited + '\'' +
                ", pwd='" + pwd + '\'' +
                ", pwdlevel='" + pwdlevel + '\'' +
                ", isThirdpartyValid='" + isThirdpartyValid + '\'' +
                '}';
    }
}
