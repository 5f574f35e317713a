package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * The account acts: registering (the new member is logged in), changing the password, the
 * member's profile and avatar, and a company account's information and logo. A company account's
 * userId is its company's id: its name, introduction, logo, address, mobile and contact are kept
 * in its record of "companies" (created at its first save), its email, telephone and Alipay
 * account in its user record. An uploaded image gets a new path under upload/.
 */
class UserActs {
    private static final String[] PROFILE = {"nickname", "sex", "birthday", "telphone", "photo"};
    private static int uploads;

    static void register() {
        Backend.acts.put("userRegister", UserActs::signUp);
        Backend.acts.put("userUpdatePassword", p -> {
            ObjectNode user = Backend.find("users", "userId", p.get("userId"));
            if (user == null) {
                return Backend.fail("002");
            }
            if (!user.path("password").asText().equals(p.get("oldPassword"))) {
                return Backend.fail("005");
            }
            user.put("password", p.get("newPassword"));
            return Backend.ok();
        });
        Backend.acts.put("mallPreUpdateUser", p -> {
            ObjectNode user = Backend.find("users", "userId", p.get("userId"));
            return user == null ? Backend.fail("002") : Backend.ok().set("dataList", Backend.pick(user, PROFILE));
        });
        Backend.acts.put("mallUpdateUser", p -> {
            ObjectNode user = Backend.find("users", "userId", p.get("userId"));
            if (user == null) {
                return Backend.fail("002");
            }
            user.put("nickname", p.get("nickname")).put("sex", p.get("sex")).put("birthday", p.get("birthday")).put("telphone", p.get("phone"));
            if (p.containsKey("photo")) {
                user.put("photo", upload(user.path("userId").asText()));
            }
            return Backend.ok();
        });
        Backend.acts.put("mallUpdateUserHeadImg", p -> {
            ObjectNode user = Backend.find("users", "userId", p.get("userId"));
            if (user == null || !p.containsKey("cardphoto")) {
                return Backend.fail("002");
            }
            user.put("photo", upload(user.path("userId").asText()));
            return Backend.ok().put("cardphoto", user.path("photo").asText());
        });
        Backend.acts.put("userCompanyInfo", UserActs::companyInfo);
        Backend.acts.put("userUpdateCompanyInfo", p -> {
            ObjectNode user = Backend.find("users", "userId", p.get("userId"));
            if (user == null) {
                return Backend.fail("002");
            }
            company(user).put("companyName", p.get("company")).put("companyIntro", p.get("companyIntro"))
                    .put("address", p.get("address")).put("phone", p.get("phone")).put("linkMan", p.get("linkMan"));
            for (String field : new String[]{"company", "address", "email", "phone", "telphone", "linkMan", "alipay"}) {
                user.put(field, p.get(field));
            }
            return Backend.ok();
        });
        Backend.acts.put("userUpdateCompanyLogo", p -> {
            ObjectNode user = Backend.find("users", "userId", p.get("userId"));
            if (user == null || !p.containsKey("photo")) {
                return Backend.fail("002");
            }
            ObjectNode company = company(user).put("photo", upload(user.path("userId").asText()));
            return Backend.ok().put("photo", company.path("photo").asText());
        });
    }

    /** A new member with the next id after every member's and company's; "004" if the name is taken. */
    static ObjectNode signUp(Map<String, String> p) {
        if (Backend.find("users", "loginName", p.get("username")) != null) {
            return Backend.fail("004");
        }
        int last = 0;
        for (JsonNode user : Backend.list("users")) {
            last = Math.max(last, user.path("userId").asInt());
        }
        for (JsonNode company : Backend.list("companies")) {
            last = Math.max(last, company.path("id").asInt());
        }
        String userId = String.valueOf(last + 1);
        ObjectNode user = Backend.list("users").addObject().put("userId", userId).put("loginName", p.get("username"))
                .put("password", p.get("password")).put("loginState", p.get("userType")).put("nickname", p.get("username"))
                .put("creditRating", "0").put("rong_token", "token-" + userId);
        if (p.get("userType").equals("0")) {
            user.put("company", "").put("unpaid", "0").put("paid", "0").put("shipped", "0").put("receiving", "0");
        }
        ObjectNode reply = Backend.ok();
        reply.set("userData", StartActs.userData(user));
        return reply;
    }

    static ObjectNode companyInfo(Map<String, String> p) {
        ObjectNode user = Backend.find("users", "userId", p.get("userId"));
        if (user == null) {
            return Backend.fail("002");
        }
        JsonNode company = Backend.find("companies", "id", user.path("userId").asText());
        JsonNode from = company == null ? user : company;
        ObjectNode info = Backend.pick(user, "email", "telphone", "alipay").setAll(Backend.pick(from, "address", "phone", "linkMan", "photo"));
        info.put("company", company == null ? user.path("company").asText() : company.path("companyName").asText());
        info.put("companyIntro", company == null ? "" : company.path("companyIntro").asText());
        return Backend.ok().set("dataList", info);
    }

    /** The company record of the account, made (with no category) if it has none yet. */
    static ObjectNode company(ObjectNode user) {
        String id = user.path("userId").asText();
        ObjectNode company = Backend.find("companies", "id", id);
        return company != null ? company : Backend.list("companies").addObject().put("id", id).put("typeId", "");
    }

    static String upload(String userId) {
        uploads++;
        return "http://app.shop-service.example/upload/u" + userId + "-" + uploads + ".png";
    }
}
