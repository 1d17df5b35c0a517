/*
 * Reads provinces, cities and counties from the shared area database through three ORMLite DAOs
 * created in the constructor. Failures are printed, not thrown. A failed DAO creation leaves its
 * field unset, and a failed query returns null, so callers must handle a null list.
 */
package app.data;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.quatavio.hyehome.driver.model.bean.City;
import com.quatavio.hyehome.driver.model.bean.County;
import com.quatavio.hyehome.driver.model.bean.Province;

import java.sql.SQLException;
import java.util.List;

public class AreaRepository {
    private Dao<Province,Integer> provinceDao;
    private Dao<City,Integer> cityDao;
    private Dao<County,Integer> countyDao;

    public AreaRepository(Context context){
        try {
            // All three DAOs come from the same singleton and so share one connection source.
            this.provinceDao = AreaDatabase.getInstance(context).createDao(Province.class);
            this.cityDao = AreaDatabase.getInstance(context).createDao(City.class);
            this.countyDao = AreaDatabase.getInstance(context).createDao(County.class);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<Province> queryAllProvinces(){
        List<Province> provinces = null;
        try {
            provinces = this.provinceDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return provinces;
    }

    public List<City> queryCitiesByProvince(int provinceid){
        List<City> cities = null;
        try {
            // queryForEq matches the column named provinceid exactly. For example,
            // queryCitiesByProvince(3) returns the cities whose provinceid equals 3, and an empty
            // list if none match.
            cities = this.cityDao.queryForEq("provinceid",provinceid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cities;
    }

    public List<County> queryCountiesByCity(int cityid){
        List<County> counties = null;
        try {
            // The county lookup works the same way on the cityid column.
            counties = this.countyDao.queryForEq("cityid",cityid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return counties;
    }
}
