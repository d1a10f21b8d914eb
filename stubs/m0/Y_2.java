// Stand-in for Media3's MediaSourceList.MediaSourceHolder (not served here): a media source and its uid.
package m0;

import w0.a_2;

public final class Y_2 {
    public final a_2 a;
    public final Object b = new Object();

    public Y_2(a_2 mediaSource, boolean useLazyPreparation) {
        a = mediaSource;
    }
}
