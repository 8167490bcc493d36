/*
 * A mutable holder that groups a status code, a label, a list of ids and a list of credentials.
 * Both lists stay null until they are set, and the getters return the stored references.
 */
package com.braberio.comdelivery.morefunc.bindmodel;

import java.util.List;

public class BindingGroup {
    private int status;
    private List<BindingCredentials> credentials = null;
    private List<Integer> ids = null;
    private String label;

    public int getStatus() {
        return status;
    }

    public List<BindingCredentials> getCredentials() {
        return credentials;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public String getLabel() {
        return label;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCredentials(List<BindingCredentials> credentials) {
        this.credentials = credentials;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
