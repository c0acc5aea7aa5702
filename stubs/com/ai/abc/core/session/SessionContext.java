// Stand-in for the maker's session framework (com.ai.abc.core.session), which no registry serves.
package com.ai.abc.core.session;

public class SessionContext {

    private final String operatorId;

    private final String operatorName;

    private final String organizationId;

    private final String organizationType;

    public SessionContext(String operatorId, String operatorName, String organizationId, String organizationType) {
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.organizationId = organizationId;
        this.organizationType = organizationType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOrganizationId() {
        return organizationId;
    }
}
