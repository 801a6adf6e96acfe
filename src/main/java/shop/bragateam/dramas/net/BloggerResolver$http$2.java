package shop.bragateam.dramas.net;

import java.util.concurrent.TimeUnit;

import unnamed.PZ;
import unnamed.SI;
import unnamed.TI;
import unnamed.et;
import unnamed.nz;
import unnamed.zA;

final class BloggerResolver$http$2 extends zA implements et {

    public static final BloggerResolver$http$2 INSTANCE = new BloggerResolver$http$2();

    public BloggerResolver$http$2() {
        super(0);
    }

    @Override
    public final TI invoke() {
        SI builder = new SI();
        SI clientBuilder = builder;
        TimeUnit unit = TimeUnit.SECONDS;
        nz.r(unit, "unit");
        clientBuilder.t = PZ.b(15L, unit);
        clientBuilder.u = PZ.b(20L, unit);
        return new TI(clientBuilder);
    }

}
