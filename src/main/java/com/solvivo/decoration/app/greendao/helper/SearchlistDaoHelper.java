/*
 * Replaces the stored search list with a new one through a lazily created single helper. A null or
 * empty input leaves the table as it is. Otherwise every row is deleted and each non-null item is
 * inserted one at a time.
 */
package com.solvivo.decoration.app.greendao.helper;

import com.solvivo.decoration.app.greendao.bean.Searchlist;
import com.solvivo.decoration.app.greendao.dao.SearchlistDao;

import java.util.List;

public class SearchlistDaoHelper {
    private static SearchlistDaoHelper helper;
    private SearchlistDao dao;

    private SearchlistDaoHelper() {
        dao = DatabaseLoader.getDaoSession().getSearchlistDao();
    }

    public static SearchlistDaoHelper getInstance() {
        if (helper == null) {
            helper = new SearchlistDaoHelper();
        }
        return helper;
    }

    public void insert(List<Searchlist> searchlist){
        if(searchlist==null||searchlist.size()<=0){
            return;
        }
        // The table is cleared only once the input has at least one element, so an empty response
        // never wipes the stored list.
        dao.deleteAll();
        for(Searchlist searchItem:searchlist){
            if(searchItem==null){
                continue;
            }
            dao.insert(searchItem);
        }
    }
}
