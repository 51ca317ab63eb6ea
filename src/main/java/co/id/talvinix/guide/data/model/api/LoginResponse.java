package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.User;

/**
 * The reply of both login calls: "data" holds the user and the token that later calls send as
 * Authorization.
 */
public class LoginResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data extends BaseData {
        private User user;
        private String token;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
