/*
 * Gives the base request pool a fixed-size executor whose thread count is the inherited poolSize.
 */
package gs.molo.moloapp.upload;

import java.util.concurrent.Executors;

import gs.molo.moloapp.request.base.BaseRequestPool;

public final class UploadThreadPool extends BaseRequestPool {
    public UploadThreadPool(){
        super();
        executor = Executors.newFixedThreadPool(poolSize);
    }
}
