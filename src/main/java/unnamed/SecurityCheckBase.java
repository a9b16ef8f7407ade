package unnamed;

import android.content.Context;

import java.util.List;

import pro.bridavio.appguard.SecureApplication;

import kotlin.collections.CollectionsKt;

/**
 * One runtime check of a single threat. {@link #evaluate()} runs {@link #detectThreats()} when the
 * check may run and gives its list of {@link ThreatFinding}s.
 */
public abstract class SecurityCheckBase {
    public final Context context;
    public final SecureApplication application;
    public final SecurityPolicies policies;
    public final SecurityConfig config;
    // The run interval of the check, in milliseconds, and the time its run started.
    public final long intervalMillis;
    public final long startedAt;

    public SecurityCheckBase(Context context, SecureApplication application, SecurityPolicies policies, SecurityConfig config, long intervalMillis, long startedAt) {
        this.context = context;
        this.application = application;
        this.policies = policies;
        this.config = config;
        this.intervalMillis = intervalMillis;
        this.startedAt = startedAt;
    }

    public abstract ThreatType getThreat();

    public abstract List detectThreats();

    /**
     * Whether the check may run: by default when the policies enable its threat.
     */
    public boolean isNativeOnly() {
        return policies.isEnabled(getThreat());
    }

    public List evaluate() {
        return isNativeOnly() ? detectThreats() : CollectionsKt.emptyList();
    }
}
