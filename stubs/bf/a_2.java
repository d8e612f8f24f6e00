// Stand-in for Firebase Performance Monitoring's configuration resolver (obfuscated here as
// bf.a_2), which no registry this build uses serves. It only gives the one process-wide instance
// that the dependency providers hand out; no configuration is read from any server.
package bf;

public class a_2 {

    private static final a_2 instance = new a_2();

    private a_2() {
    }

    public static a_2 e() {
        return instance;
    }
}
