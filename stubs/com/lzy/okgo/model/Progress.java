// Stand-in for OkGo's download progress: fraction runs from 0 to 1.
package com.lzy.okgo.model;

public class Progress {
    /**
     * Only fraction is kept here; OkGo's Progress also carries sizes, speed and status.
     */
    public float fraction;
}
