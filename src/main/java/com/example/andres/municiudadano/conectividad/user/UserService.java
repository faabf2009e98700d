/*
 * On each call builds a Retrofit client on CORE_URL with a Gson converter and an RxJava2 adapter,
 * and fetches the neighborhood list.
 */
package com.example.andres.municiudadano.conectividad.user;

import com.example.andres.municiudadano.BuildConfig;
import com.example.andres.municiudadano.model.Neighborhood;
import com.example.andres.municiudadano.persistence.DBGreenDao;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * User data from the town's core server.
 */
public class UserService {

    /**
     * The relative path "neighborhoods" resolves against CORE_URL, which must end in a slash or
     * Retrofit's baseUrl throws.
     */
    interface UserApi {
        @GET("neighborhoods")
        Single<List<Neighborhood>> getNeighborhoods();
    }

    /**
     * Loads the neighborhoods from the server and stores them before handing them on, on the main
     * thread.
     */
    public Single<List<Neighborhood>> getUserNeighborhoods() {
        // The save runs in doOnSuccess on the io thread, before the result is moved to the main
        // thread, so subscribers see data already stored. A failed request stores nothing and
        // reaches the subscriber as an error.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.CORE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UserApi.class)
                .getNeighborhoods()
                .doOnSuccess(DBGreenDao::saveNeighborhoods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
