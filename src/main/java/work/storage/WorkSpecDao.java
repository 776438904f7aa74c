/*
 * Declares the storage operations for work specs: inserting, fetching by id, state, tag, name, due
 * time or limit, deleting, and updating period, state, output and last enqueue time. It also
 * declares counts of runs and unfinished work. Nearly every operation is keyed by the spec's
 * string id.
 */
package work.storage;

import android.annotation.SuppressLint;

import androidx.work.Data;

import java.util.List;

/**
 * Suppresses Android lint's warning about parameters and return types that carry no nullness
 * annotation.
 */
@SuppressLint({"UnknownNullness"})
public interface WorkSpecDao {
    void deleteWorkSpec(String id);

    int updateWorkSpecPeriod(String id, long period);

    List<WorkSpec> getWorkSpecsDueBefore(long time);

    List<WorkSpec> getWorkSpecsByState(int state);

    List<WorkSpec.IdAndState> getWorkSpecTags(String tag);

    void insertWorkSpec(WorkSpec workSpec);

    List<WorkSpec> getAllWorkSpecs();

    void setOutput(String id, Data data);

    List<WorkSpec> getRunningWorkSpecs();

    boolean hasUnfinishedWork();

    List<String> getInputsForWorkSpec(String id);

    f1.t_2.a_2 getStateForWorkSpec(String id);

    WorkSpec getWorkSpecById(String id);

    int getWorkSpecCountByName(String name);

    int updateState(f1.t_2.a_2 state, String... ids);

    List<String> getOutputIdsForWorkSpec(String id);

    List<Data> getOutputsForWorkSpec(String id);

    int getRunCount(String id);

    void setLastEnqueueTime(String id, long time);

    List<WorkSpec> getWorkSpecsByLimit(int limit);

    int countUnfinishedWork();
}
