/*
 * Builds four int tables, one each for WorkInfo.State, BackoffPolicy, NetworkType and
 * OutOfQuotaPolicy. Each table is indexed by constant ordinal and holds a 1-based case number for
 * switch statements. Each table is sized to the enum's runtime values() length, and any slot left
 * unset stays 0.
 */
package app.work;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

/**
 * Ordinal lookup tables for switches over WorkManager enums.
 */
public abstract class WorkEnumMappings {
	/**
	 * WorkInfo.State ordinals map to 1 through 6, in the order ENQUEUED, RUNNING, SUCCEEDED,
	 * FAILED, BLOCKED, CANCELLED.
	 */
	public static final int[] $EnumSwitchMapping$0;
	/**
	 * BackoffPolicy ordinals map to 1 for EXPONENTIAL and 2 for LINEAR.
	 */
	public static final int[] $EnumSwitchMapping$1;
	/**
	 * NetworkType ordinals map to 1 through 5, in the order NOT_REQUIRED, CONNECTED, UNMETERED,
	 * NOT_ROAMING, METERED.
	 */
	public static final int[] $EnumSwitchMapping$2;
	/**
	 * OutOfQuotaPolicy ordinals map to 1 for RUN_AS_NON_EXPEDITED_WORK_REQUEST and 2 for
	 * DROP_WORK_REQUEST.
	 */
	public static final int[] $EnumSwitchMapping$3;

	static {
		int[] stateMap = new int[WorkInfo.State.values().length];
		// Each assignment has its own try, so a constant missing at runtime (NoSuchFieldError)
		// leaves only its slot at 0 while the others are still filled. For example, if RUNNING has
		// ordinal 1, stateMap[1] becomes 2.
		try {
			stateMap[WorkInfo.State.ENQUEUED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			stateMap[WorkInfo.State.RUNNING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			stateMap[WorkInfo.State.SUCCEEDED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			stateMap[WorkInfo.State.FAILED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			stateMap[WorkInfo.State.BLOCKED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			stateMap[WorkInfo.State.CANCELLED.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$0 = stateMap;
		int[] backoffMap = new int[BackoffPolicy.values().length];
		try {
			backoffMap[BackoffPolicy.EXPONENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			backoffMap[BackoffPolicy.LINEAR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$1 = backoffMap;
		int[] networkMap = new int[NetworkType.values().length];
		try {
			networkMap[NetworkType.NOT_REQUIRED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			networkMap[NetworkType.CONNECTED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			networkMap[NetworkType.UNMETERED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			networkMap[NetworkType.NOT_ROAMING.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			networkMap[NetworkType.METERED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$2 = networkMap;
		int[] quotaMap = new int[OutOfQuotaPolicy.values().length];
		try {
			quotaMap[OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			quotaMap[OutOfQuotaPolicy.DROP_WORK_REQUEST.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$3 = quotaMap;
	}

}
