/*
 * Carries a wine name, evaluation text, type and image URL list; the constructor stores the
 * caller's list reference as given, replacing the empty default, so a null argument leaves
 * imageURL null.
 */
package com.belsarel.recycle.android.entity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationBean {

    public String wineName;
    public String evaluation;
    public String type;
    public List<String> imageURL = new ArrayList<>();

    public EvaluationBean(String wineName, String evaluation, String type, List<String> imageURL) {
        this.wineName = wineName;
        this.evaluation = evaluation;
        this.type = type;
        this.imageURL = imageURL;
    }
}
