/*
 * Models a city-list response: a msg string and int code beside a data object that holds lists of
 * city entries in fields named A to Z plus a separate hotList. All types are plain getter/setter
 * holders with no logic, nested static so each can be created on its own. Nothing here fills or
 * checks them, so every list and the data object stay null until set, and entries in the lettered
 * lists and in hotList share field names but are different classes.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

public class HotCityBean {

    /**
     * msg stays null and code 0 until set; code is a primitive int, so an absent value cannot be
     * told apart from a real 0.
     */
    private String msg;
    private int code;
    /**
     * Null until setData is called; chained reads like getData().getAllList() throw
     * NullPointerException while it is unset.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built as new HotCityBean.DataBean() without an enclosing
     * response object.
     */
    public static class DataBean {

        private AllListBean allList;
        /**
         * Typed List<HotListBean>, not List<AZBean>, so entries cannot be moved between hotList
         * and the lettered lists without copying fields across.
         */
        private List<HotListBean> hotList;

        public AllListBean getAllList() {
            return allList;
        }

        public void setAllList(AllListBean allList) {
            this.allList = allList;
        }

        public List<HotListBean> getHotList() {
            return hotList;
        }

        public void setHotList(List<HotListBean> hotList) {
            this.hotList = hotList;
        }

        /**
         * Exposes one list per letter A to Z as both a public field and a getter/setter pair; no
         * method returns all 26 together, so code that walks every letter must call each getter in
         * turn, and nothing checks that an entry's firstCode matches the letter of the list it
         * sits in.
         */
        public static class AllListBean {
            /**
             * Public, so callers can read or replace a list directly without the setter; both
             * paths touch the same field, and any letter left unset stays null rather than an
             * empty list.
             */
            public List<AZBean> A;
            public List<AZBean> B;
            public List<AZBean> C;
            public List<AZBean> D;
            public List<AZBean> E;
            public List<AZBean> F;
            public List<AZBean> G;
            public List<AZBean> H;
            public List<AZBean> I;
            public List<AZBean> J;
            public List<AZBean> K;
            public List<AZBean> L;
            public List<AZBean> M;
            public List<AZBean> N;
            public List<AZBean> O;
            public List<AZBean> P;
            public List<AZBean> Q;
            public List<AZBean> R;
            public List<AZBean> S;
            public List<AZBean> T;
            public List<AZBean> U;
            public List<AZBean> V;
            public List<AZBean> W;
            public List<AZBean> X;
            public List<AZBean> Y;
            public List<AZBean> Z;

            /**
             * Returns the stored reference, not a copy: adding to the returned list changes this
             * bean, and the result is null if A was never set. The other 25 getters behave the
             * same way.
             */
            public List<AZBean> getA() {
                return A;
            }

            /**
             * The parameter has the field's name, so this.A is needed to reach the field; without
             * it the line would only reassign the parameter. Every setter below relies on the same
             * form.
             */
            public void setA(List<AZBean> A) {
                this.A = A;
            }

            public List<AZBean> getB() {
                return B;
            }

            public void setB(List<AZBean> B) {
                this.B = B;
            }

            public List<AZBean> getC() {
                return C;
            }

            public void setC(List<AZBean> C) {
                this.C = C;
            }

            public List<AZBean> getD() {
                return D;
            }

            public void setD(List<AZBean> D) {
                this.D = D;
            }

            public List<AZBean> getE() {
                return E;
            }

            public void setE(List<AZBean> E) {
                this.E = E;
            }

            public List<AZBean> getF() {
                return F;
            }

            public void setF(List<AZBean> F) {
                this.F = F;
            }

            public List<AZBean> getG() {
                return G;
            }

            public void setG(List<AZBean> G) {
                this.G = G;
            }

            public List<AZBean> getH() {
                return H;
            }

            public void setH(List<AZBean> H) {
                this.H = H;
            }

            public List<AZBean> getI() {
                return I;
            }

            public void setI(List<AZBean> I) {
                this.I = I;
            }

            public List<AZBean> getJ() {
                return J;
            }

            public void setJ(List<AZBean> J) {
                this.J = J;
            }

            public List<AZBean> getK() {
                return K;
            }

            public void setK(List<AZBean> K) {
                this.K = K;
            }

            public List<AZBean> getL() {
                return L;
            }

            public void setL(List<AZBean> L) {
                this.L = L;
            }

            public List<AZBean> getM() {
                return M;
            }

            public void setM(List<AZBean> M) {
                this.M = M;
            }

            public List<AZBean> getN() {
                return N;
            }

            public void setN(List<AZBean> N) {
                this.N = N;
            }

            public List<AZBean> getO() {
                return O;
            }

            public void setO(List<AZBean> O) {
                this.O = O;
            }

            public List<AZBean> getP() {
                return P;
            }

            public void setP(List<AZBean> P) {
                this.P = P;
            }

            public List<AZBean> getQ() {
                return Q;
            }

            public void setQ(List<AZBean> Q) {
                this.Q = Q;
            }

            public List<AZBean> getR() {
                return R;
            }

            public void setR(List<AZBean> R) {
                this.R = R;
            }

            public List<AZBean> getS() {
                return S;
            }

            public void setS(List<AZBean> S) {
                this.S = S;
            }

            public List<AZBean> getT() {
                return T;
            }

            public void setT(List<AZBean> T) {
                this.T = T;
            }

            public List<AZBean> getU() {
                return U;
            }

            public void setU(List<AZBean> U) {
                this.U = U;
            }

            public List<AZBean> getV() {
                return V;
            }

            public void setV(List<AZBean> V) {
                this.V = V;
            }

            public List<AZBean> getW() {
                return W;
            }

            public void setW(List<AZBean> W) {
                this.W = W;
            }

            public List<AZBean> getX() {
                return X;
            }

            public void setX(List<AZBean> X) {
                this.X = X;
            }

            public List<AZBean> getY() {
                return Y;
            }

            public void setY(List<AZBean> Y) {
                this.Y = Y;
            }

            public List<AZBean> getZ() {
                return Z;
            }

            public void setZ(List<AZBean> Z) {
                this.Z = Z;
            }

            /**
             * One city entry inside a lettered list; cityName and firstCode are String and the
             * other four fields Object, so ids, province values and mapArea come back uncast and
             * callers must check their runtime type before casting.
             */
            public static class AZBean {

                private Object cityId;
                private Object provinceId;
                private Object provinceName;
                private String cityName;
                private Object mapArea;
                /**
                 * String here but Object in HotListBean, the only type difference between the two
                 * entry classes.
                 */
                private String firstCode;

                public Object getCityId() {
                    return cityId;
                }

                public void setCityId(Object cityId) {
                    this.cityId = cityId;
                }

                public Object getProvinceId() {
                    return provinceId;
                }

                public void setProvinceId(Object provinceId) {
                    this.provinceId = provinceId;
                }

                public Object getProvinceName() {
                    return provinceName;
                }

                public void setProvinceName(Object provinceName) {
                    this.provinceName = provinceName;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public Object getMapArea() {
                    return mapArea;
                }

                public void setMapArea(Object mapArea) {
                    this.mapArea = mapArea;
                }

                public String getFirstCode() {
                    return firstCode;
                }

                public void setFirstCode(String firstCode) {
                    this.firstCode = firstCode;
                }
            }
        }

        /**
         * Entry type for hotList; it has the same six field names as AZBean but is a separate
         * class nested in DataBean rather than AllListBean, so neither type can be assigned to the
         * other.
         */
        public static class HotListBean {

            private Object cityId;
            private Object provinceId;
            private Object provinceName;
            private String cityName;
            private Object mapArea;
            /**
             * Declared Object, so getFirstCode returns an uncast value; logic shared with
             * AZBean.getFirstCode, which returns String, has to convert it first.
             */
            private Object firstCode;

            public Object getCityId() {
                return cityId;
            }

            public void setCityId(Object cityId) {
                this.cityId = cityId;
            }

            public Object getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(Object provinceId) {
                this.provinceId = provinceId;
            }

            public Object getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(Object provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public Object getMapArea() {
                return mapArea;
            }

            public void setMapArea(Object mapArea) {
                this.mapArea = mapArea;
            }

            public Object getFirstCode() {
                return firstCode;
            }

            /**
             * Accepts any object, so a non-String value can be stored and is later read back
             * unchanged.
             */
            public void setFirstCode(Object firstCode) {
                this.firstCode = firstCode;
            }
        }
    }
}
