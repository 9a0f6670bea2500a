/*
 * Clears each released list so the next acquire receives it empty.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

public class ListResetter implements PoolFactory.Resetter {
    @Override
    public void reset(@NonNull Object o) {
        ((List<?>) o).clear();
    }
}
