/*
 * Holds a list of statements, each pairing one Permission string with a list of Resource strings.
 * The field names keep their leading capital letters, and there is no logic.
 */
package com.example.penn.gtjhome.bean.ez;

import java.util.List;

public class EzPolicyBean {


    private List<StatementBean> Statement;

    public List<StatementBean> getStatement() {
        return Statement;
    }

    public void setStatement(List<StatementBean> Statement) {
        this.Statement = Statement;
    }

    public static class StatementBean {

        /**
         * One value per statement. A statement with a null or empty Resource list names no
         * resources for it.
         */
        private String Permission;
        private List<String> Resource;

        public String getPermission() {
            return Permission;
        }

        public void setPermission(String Permission) {
            this.Permission = Permission;
        }

        public List<String> getResource() {
            return Resource;
        }

        public void setResource(List<String> Resource) {
            this.Resource = Resource;
        }
    }
}
