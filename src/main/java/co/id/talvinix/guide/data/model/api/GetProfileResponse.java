/*
 * Two levels deep: the outer "data" object binds to Data, and its "user" key binds to User.
 * getData() is null when "data" is absent, so it must be checked before getUser().
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.User;

/**
 * The reply of the profile call: "data" holds the user.
 */
public class GetProfileResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data extends BaseData {
        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
