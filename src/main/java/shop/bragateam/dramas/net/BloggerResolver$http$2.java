package shop.bragateam.dramas.net;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

final class BloggerResolver$http$2 extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {

    public static final BloggerResolver$http$2 INSTANCE = new BloggerResolver$http$2();

    public BloggerResolver$http$2() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient.Builder clientBuilder = builder;
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        clientBuilder.connectTimeout(15L, unit);
        clientBuilder.readTimeout(20L, unit);
        return clientBuilder.build();
    }

}
