/*
 * Defines a holder that stores and returns one Data entry: a label and a value, each trimmed when
 * built, plus an integer code.
 */
package com.vallevel.fragment.setting;

public interface DataHolder{
    static class Data{
        private int code;
        private String label;
        private String value;

        public Data(String label,String value,int code){
            this.code = code;
            this.label = label;
            this.value = value;
            // A null label or value stays null; only non-null strings are trimmed.
            if(this.label!=null)
            this.label = this.label.trim();
            if(this.value!=null)
            this.value = this.value.trim();
        }
        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public int getCode() {
            return code;
        }
    }
    void setData(Data data);
    Data getData();
}
