/*
 * Request listener that only logs failures: onResultCode turns codes 33 to 36 into a name and logs
 * it under the debug tag, and onSuccess does nothing.
 */
package molo.molo;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

final class ErrorLogCallback extends RequestListener2 {
    
    final OfflineService service;
    
    ErrorLogCallback(OfflineService service) {
        this.service = service;
    }
    
    @Override
    public final void onResultCode(int resultCode) {
        
        // Codes outside 33 to 36 keep this default, so they are still logged, with no name after
        // the colon.
        String errorMsg = "";
        
        switch (resultCode) {
            case 33:
                errorMsg = "ERROR_LENGTH_WRONG";
                break;
            case 34:
                errorMsg = "ERROR_SD_NO_SPACE";
                break;
            case 35:
                errorMsg = "ERROR_REQUEST_DELAG";
                break;
            case 36:
                errorMsg = "ERROR_RESPONSE_FAILED";
                break;
        }
        
        Log.d("debug", "errorMsg:" + errorMsg);
    }
    
    @Override
    public final void onSuccess(String httpResponse) {
    }
}
