// Stand-in for the vendor SDK's emitter helpers; only the ExtError type is provided.
package com.taltalia.publico.utils;

public class EmitterUtils {
    /** An SDK error: result code plus an extended code and message; message is "result(extMsg,extCode)". */
    public static class ExtError extends Exception {
        private final String extCode, extMsg;
        private final int result;

        public ExtError(String extCode, String extMsg, int result) {
            super(result + "(" + extMsg + "," + extCode + ")");
            this.extCode = extCode;
            this.extMsg = extMsg;
            this.result = result;
        }

        public String getExtCode() { return extCode; }
        public String getExtMsg() { return extMsg; }
        public int getResult() { return result; }
    }
}
