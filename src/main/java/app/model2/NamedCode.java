package app.model2;

public final class NamedCode {
    public final String name;

    public final int code;

    public NamedCode(final String name, final int code) {
        this.name = name;
        this.code = code;
    }
}
