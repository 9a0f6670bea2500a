/*
 * Produces a new empty ArrayList whenever a list pool has none to reuse.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ListFactory implements PoolFactory.Factory {
    @NonNull
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
