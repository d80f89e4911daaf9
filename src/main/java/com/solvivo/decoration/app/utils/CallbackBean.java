/*
 * Turns an HTTP response body into an object of the subclass's type argument. The body is read as
 * text, XML comments are cut out, and XmlParserManager parses the rest, starting from the root
 * element name when one was given.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * 网络访问的回调，在此进行系列处理
 */
public abstract class CallbackBean<T> extends Callback<T> {
    String root = "";
    /**
     * This is read at construction, so the class must be subclassed with a concrete type argument,
     * as in new CallbackBean<User>() {}; otherwise a cast here or in getEntity fails.
     */
    ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
    Context context;

    public CallbackBean() {}

    public CallbackBean(String root, Context context) {
        this.root = root;
        this.context = context;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // A response body can be read as a string only once, so netData is the only copy.
        String netData = response.body().string();
        UtilsLog.e("netData", "" + netData);
        T data;
        if (StringUtils.isNullOrEmpty(netData))//如果出现返回空 就直接返回给调用方自己处理
            data = null;
        else {
            netData = netData.replace("<!--\\S*-->", "");
            while (netData.contains("<!--")) {
                // Cuts from "<!--" through the following "-->"; a "<!--" with no "-->" after it
                // is left in place for the parser.
                int start = netData.indexOf("<!--");
                int end = netData.indexOf("-->", start + 4);
                if (end < 0)
                    break;
                String temp = netData.substring(start, end + 3);
                netData = netData.replace(temp, "");
            }
            if (!StringUtils.isNullOrEmpty(root))
                data = XmlParserManager.getBean(netData, root, getEntity());
            else
                data = XmlParserManager.getBean(netData, getEntity());
        }
        return data;
    }

    /**
     * Returns the first type argument of the direct superclass.
     */
    Class<T> getEntity() {
        return (Class<T>) type.getActualTypeArguments()[0];
    }
}
