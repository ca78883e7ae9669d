package dk.dr.radio.core.datastore;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class SecureCache extends
        GeneratedMessageLite<SecureCache, SecureCache.Builder> implements
        MessageLiteOrBuilder {
    public static final int AUTH_SERVICE_CONFIG_AS_JSON_FIELD_NUMBER = 1;
    public static final int AUTH_STATE_AS_JSON_FIELD_NUMBER = 2;
    private static final SecureCache DEFAULT_INSTANCE;
    public static final int LEARN_ACTION_PROFILE_ID_FIELD_NUMBER = 3;
    public static final int LEARN_ACTION_TOKEN_FIELD_NUMBER = 4;
    public static final int LEARN_ACTION_USER_TYPE_FIELD_NUMBER = 5;
    private static volatile Parser<SecureCache> PARSER;
    private String authServiceConfigAsJson_ = "";
    private String authStateAsJson_ = "";
    private String learnActionProfileId_ = "";
    private String learnActionToken_ = "";
    private int learnActionUserType_;

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<SecureCache, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(SecureCache.DEFAULT_INSTANCE);
        }

        public Builder setAuthServiceConfigAsJson(String value) {
            copyOnWrite();
            ((SecureCache) this.instance).setAuthServiceConfigAsJson(value);
            return this;
        }

        public Builder setAuthStateAsJson(String value) {
            copyOnWrite();
            ((SecureCache) this.instance).setAuthStateAsJson(value);
            return this;
        }

        public Builder setLearnActionProfileId(String value) {
            copyOnWrite();
            ((SecureCache) this.instance).setLearnActionProfileId(value);
            return this;
        }

        public Builder clearLearnActionProfileId() {
            copyOnWrite();
            ((SecureCache) this.instance).clearLearnActionProfileId();
            return this;
        }

        public Builder setLearnActionToken(String value) {
            copyOnWrite();
            ((SecureCache) this.instance).setLearnActionToken(value);
            return this;
        }

        public Builder clearLearnActionToken() {
            copyOnWrite();
            ((SecureCache) this.instance).clearLearnActionToken();
            return this;
        }

        public Builder setLearnActionUserType(int value) {
            copyOnWrite();
            ((SecureCache) this.instance).setLearnActionUserType(value);
            return this;
        }

        public Builder clearLearnActionUserType() {
            copyOnWrite();
            ((SecureCache) this.instance).clearLearnActionUserType();
            return this;
        }
    }

    private SecureCache() {
    }

    public String getAuthServiceConfigAsJson() {
        return this.authServiceConfigAsJson_;
    }

    private void setAuthServiceConfigAsJson(String value) {
        if (value != null) {
            this.authServiceConfigAsJson_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public String getAuthStateAsJson() {
        return this.authStateAsJson_;
    }

    private void setAuthStateAsJson(String value) {
        if (value != null) {
            this.authStateAsJson_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public String getLearnActionProfileId() {
        return this.learnActionProfileId_;
    }

    private void setLearnActionProfileId(String value) {
        if (value != null) {
            this.learnActionProfileId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLearnActionProfileId() {
        this.learnActionProfileId_ = getDefaultInstance().getLearnActionProfileId();
    }

    public String getLearnActionToken() {
        return this.learnActionToken_;
    }

    private void setLearnActionToken(String value) {
        if (value != null) {
            this.learnActionToken_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLearnActionToken() {
        this.learnActionToken_ = getDefaultInstance().getLearnActionToken();
    }

    public int getLearnActionUserType() {
        return this.learnActionUserType_;
    }

    private void setLearnActionUserType(int value) {
        this.learnActionUserType_ = value;
    }

    private void clearLearnActionUserType() {
        this.learnActionUserType_ = 0;
    }

    public static SecureCache parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SecureCache();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005\u0004", new Object[]{"authServiceConfigAsJson_", "authStateAsJson_", "learnActionProfileId_", "learnActionToken_", "learnActionUserType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SecureCache> parser = PARSER;
                if (parser == null) {
                    synchronized (SecureCache.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        SecureCache defaultInstance = new SecureCache();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SecureCache.class, defaultInstance);
    }

    public static SecureCache getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
