package molo.molo;

import molo.dispatch.DispatchResult;

final class ResultCodeMap {

    static final int[] indexMap;

    static {
        // The index is the ordinal, the listener's resultCode minus 1. A constant that cannot be
        // resolved leaves its slot 0, which matches no case.
        indexMap = new int[DispatchResult.values().length];
        try {
            indexMap[DispatchResult.ONLINE.ordinal()] = 0x1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            indexMap[DispatchResult.OFFLINE.ordinal()] = 0x2;
        } catch (NoSuchFieldError ex) {
        }
    }
}
