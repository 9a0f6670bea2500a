/*
 * Builds object pools that create an instance whenever the underlying synchronized pool is empty
 * and run a reset step on each object returned. For Poolable objects the pool also flips a
 * ReleaseGuard flag, false on acquire and true on release, so code holding a stale reference can
 * call checkNotReleased to detect use after release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

/**
 * 工厂对象池工具类
 */
public final class PoolFactory {
    /**
     * 不做任何重置的Resetter
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object instance) {
            // Do nothing.
        }
    };

    /**
     * 创建Pool对象池
     *
     * @param size    创建容量
     * @param factory 创建类
     * @param <T>     泛型T 需实现Poolable接口
     * @return 新建的Pool
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> createPool(final int size, @NonNull Factory<T> factory) {
        // SynchronizedPool needs a size above zero and starts empty; objects come from the factory
        // until some are released.
        Pools.Pool<T> pool = new Pools.SynchronizedPool<>(size);
        // Objects come back unchanged, so their state carries over to the next acquire.
        return new FactoryPool<>(pool, factory, (Resetter<T>) (Resetter<?>) EMPTY_RESETTER);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Pools.Pool<List<T>> createListPool() {
        // At most 20 lists are kept; a release while 20 already sit in the pool returns false, and
        // that list is dropped.
        final int defaultPoolSize = 20;
        Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(defaultPoolSize);
        Factory<List<T>> factory = (Factory<List<T>>) new ListFactory();
        Resetter<List<T>> resetter = (Resetter<List<T>>) new ListResetter();
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * 内部类 Pool
     *
     * @param <T> 泛型 T
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", new StringBuilder("Created new ")
                        .append(result.getClass())
                        .toString());
                }
            }

            // getReleaser must return a Releasable.ReleaseGuard, or this cast throws
            // ClassCastException.
            if (result instanceof Poolable) {
                ((Releasable.ReleaseGuard) ((Poolable) result).getReleaser()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The guard is set and the object reset even when the pool is full and then discards
            // it.
            if (instance instanceof Poolable) {
                ((Releasable.ReleaseGuard) ((Poolable) instance).getReleaser()).released = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Resetter<T> {
        void reset(@NonNull T instance);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        Releasable getReleaser();
    }
}
