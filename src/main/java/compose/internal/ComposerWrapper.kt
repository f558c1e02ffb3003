/*
 * Accumulates a sequence of composer operations in one private SlotTable buffer and later hands
 * that buffer to recording.apply. Operations without arguments are added with a single record
 * call. Operations with arguments are bracketed by start and end; between those calls, object
 * arguments are written by Param index through a cursor, and int arguments are written straight
 * into the tail of the int array. The int write finds its slots from the opcode just started, so
 * start must come first and nothing else may be recorded before end. applyChanges, isSkipping,
 * isComposing and finalizeComposer only forward to the same buffer.
 */
package compose.internal

import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.F0_2
import androidx.compose.runtime.I0_2
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.X_2
import androidx.compose.runtime.Y_2
import androidx.compose.runtime.v0_2
import androidx.compose.runtime.x0_2
import androidx.compose.runtime.b
import androidx.compose.runtime.d_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.c_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Records operations into a [SlotTable]; each operation is started, given its arguments and ended.
 */
class ComposerWrapper:ComposerBase() {
    /**
     * Sole state held by this class; every recorder method, the apply call and the skipping and
     * composing queries all go through this one buffer.
     */
    private val recording = SlotTable()

    fun startReusableGroup() {
        recording.record(ComposerOps.StartReusableGroup)
    }

    fun endComposition() {
        recording.record(ComposerOps.EndComposition)
    }

    /**
     * effect lands under Param 0 and anchor under Param 1 of the op opened by start.
     */
    fun recordSideEffect(effect: c_2, anchor: b) {
        recording.start(ComposerOps.RecordSideEffect)
        SlotTable.Cursor.setTwoObjects(
            SlotTable.Cursor.record(recording),
            ComposerOps.Param.of(0), effect,
            ComposerOps.Param.of(1), anchor
        )
        recording.end(ComposerOps.RecordSideEffect)
    }

    /**
     * Passes the whole accumulated buffer, together with the three arguments, to recording.apply;
     * this wrapper adds no logic of its own here.
     */
    fun applyChanges(applier: d_2, slotTable: I0_2, rememberManager: v0_2) {
        recording.apply(applier, slotTable, rememberManager)
    }

    /**
     * node may be null and value may be anything; both are stored as given, node under Param 0 and
     * value under Param 1.
     */
    fun updateNode(node: b?, value: Any?) {
        recording.start(ComposerOps.UpdateNode)
        SlotTable.Cursor.setTwoObjects(
            SlotTable.Cursor.record(recording),
            ComposerOps.Param.of(0), node,
            ComposerOps.Param.of(1), value
        )
        recording.end(ComposerOps.UpdateNode)
    }

    /**
     * Three objects are stored: anchor at Param 0, slot at Param 1 and reader at Param 2.
     */
    fun recordSlotTable(anchor: b, slot: F0_2, reader: ReaderSlot) {
        recording.start(ComposerOps.RecordSlotTable)
        SlotTable.Cursor.setThreeObjects(
            SlotTable.Cursor.record(recording),
            ComposerOps.Param.of(0), anchor,
            ComposerOps.Param.of(1), slot,
            ComposerOps.Param.of(2), reader
        )
        recording.end(ComposerOps.RecordSlotTable)
    }

    fun createRecomposeScope(impl: RecomposeScopeImpl) {
        recording.start(ComposerOps.CreateRecomposeScope)
        SlotTable.Cursor.setObject(SlotTable.Cursor.record(recording), ComposerOps.Param.of(0), impl)
        recording.end(ComposerOps.CreateRecomposeScope)
    }

    /**
     * function is stored at Param 0 and composition at Param 1.
     */
    fun recordCompositionChange(function: Function1<*, *>, composition: Composition) {
        recording.start(ComposerOps.RecordCompositionChange)
        SlotTable.Cursor.setTwoObjects(
            SlotTable.Cursor.record(recording),
            ComposerOps.Param.of(0), function,
            ComposerOps.Param.of(1), composition
        )
        recording.end(ComposerOps.RecordCompositionChange)
    }

    /**
     * Worked example: if after start the int array holds 5 values and the new opcode declares 1
     * int, the offset is 5 - 1 = 4, so value goes to index 4. Calling this without start would
     * read whatever opcode is last, or index -1 when there is none.
     */
    fun updateInt(value: Int) {
        recording.start(ComposerOps.UpdateInt)
        val scope = SlotTable.Cursor.record(recording)
        // int arguments of the operation just started begin at this offset
        scope.intArgs[scope.intArgsSize - scope.opCodes[scope.opCodesSize - 1].ints] = value
        recording.end(ComposerOps.UpdateInt)
    }

    fun endCompositionRoot() {
        recording.record(ComposerOps.EndCompositionRoot)
    }

    fun startNodeWithFunction(function: Function0<*>) {
        recording.start(ComposerOps.StartNodeWithFunction)
        SlotTable.Cursor.setObject(SlotTable.Cursor.record(recording), ComposerOps.Param.of(0), function)
        recording.end(ComposerOps.StartNodeWithFunction)
    }

    /**
     * Uses the same offset rule as updateInt but fills two consecutive slots. With intArgsSize 8
     * and ints 2, base is 6, so first goes to 6 and second to 7. This relies on the opcode
     * declaring at least two ints.
     */
    fun recordPairInts(first: Int, second: Int) {
        recording.start(ComposerOps.RecordPairInts)
        val scope = SlotTable.Cursor.record(recording)
        val base = scope.intArgsSize - scope.opCodes[scope.opCodesSize - 1].ints
        val ints = scope.intArgs
        ints[base] = first
        ints[base + 1] = second
        recording.end(ComposerOps.RecordPairInts)
    }

    /**
     * root, context, applier and parent are tagged Params 0, 1, 3 and 2. applier is listed before
     * parent in the call, yet it carries the higher index. parent and applier share type Y_2, so
     * swapping them at a call site would still compile.
     */
    fun startCompositionRoot(root: X_2, context: CompositionContext, parent: Y_2, applier: Y_2) {
        recording.start(ComposerOps.StartCompositionRoot)
        SlotTable.Cursor.setFourObjects(
            SlotTable.Cursor.record(recording),
            ComposerOps.Param.of(0), root,
            ComposerOps.Param.of(1), context,
            ComposerOps.Param.of(3), applier,
            ComposerOps.Param.of(2), parent
        )
        recording.end(ComposerOps.StartCompositionRoot)
    }

    /**
     * An empty array records nothing, so no RecordValues op appears for it. A non-empty array is
     * stored as one object under Param 0, not element by element.
     */
    fun recordValues(values: Array<Any?>) {
        if (values.isNotEmpty()) {
            recording.start(ComposerOps.RecordValues)
            SlotTable.Cursor.setObject(SlotTable.Cursor.record(recording), ComposerOps.Param.of(0), values)
            recording.end(ComposerOps.RecordValues)
        }
    }

    /**
     * anchor is stored at Param 0 and slot at Param 1.
     */
    fun recordSlotChange(anchor: b, slot: F0_2) {
        recording.start(ComposerOps.RecordSlotChange)
        SlotTable.Cursor.setTwoObjects(
            SlotTable.Cursor.record(recording),
            ComposerOps.Param.of(0), anchor,
            ComposerOps.Param.of(1), slot
        )
        recording.end(ComposerOps.RecordSlotChange)
    }

    /**
     * value goes through the cursor as Param 0, while index is written into the op's first int
     * slot using the same offset rule as updateInt.
     */
    fun updateValueWithInt(value: Any?, index: Int) {

        recording.start(ComposerOps.UpdateValueWithInt)
        val scope = SlotTable.Cursor.record(recording)
        SlotTable.Cursor.setObject(scope, ComposerOps.Param.of(0), value)
        scope.intArgs[scope.intArgsSize - scope.opCodes[scope.opCodesSize - 1].ints] = index
        recording.end(ComposerOps.UpdateValueWithInt)
    }

    /**
     * impl is stored under Param 0; the shape matches createRecomposeScope but uses a different
     * opcode.
     */
    fun recordRecompose(impl: RecomposeScopeImpl) {
        recording.start(ComposerOps.RecordRecompose)
        SlotTable.Cursor.setObject(SlotTable.Cursor.record(recording), ComposerOps.Param.of(0), impl)
        recording.end(ComposerOps.RecordRecompose)
    }



    /**
     * An empty list records nothing. nodes is stored under Param 1 and content under Param 0, the
     * reverse of the parameter order.
     */
    fun updateNodes(nodes: List<*>, content: c_2) {
        if (nodes.isNotEmpty()) {
            recording.start(ComposerOps.UpdateNodes)
            SlotTable.Cursor.setTwoObjects(
                SlotTable.Cursor.record(recording),
                ComposerOps.Param.of(1), nodes,
                ComposerOps.Param.of(0), content
            )
            recording.end(ComposerOps.UpdateNodes)
        }
    }


    fun endRestartGroup() {
        recording.record(ComposerOps.EndRestartGroup)
    }



    /**
     * reference is stored under Param 0.
     */
    fun recordReference(reference: x0_2) {
        recording.start(ComposerOps.RecordReference)
        SlotTable.Cursor.setObject(SlotTable.Cursor.record(recording), ComposerOps.Param.of(0), reference)
        recording.end(ComposerOps.RecordReference)
    }

    /**
     * value may be null; it is stored as given under Param 0.
     */
    fun updateValue(value: Any?) {
        recording.start(ComposerOps.UpdateValue)
        SlotTable.Cursor.setObject(SlotTable.Cursor.record(recording), ComposerOps.Param.of(0), value)
        recording.end(ComposerOps.UpdateValue)
    }

    /**
     * Records only when the other wrapper's buffer reports skipping; otherwise this buffer is left
     * unchanged. other is stored as the wrapper itself, not as its buffer.
     */
    fun recordSubcomposition(other: ComposerWrapper, content: c_2) {
        if (other.isSkipping()) {
            recording.start(ComposerOps.RecordSubcomposition)
            SlotTable.Cursor.setTwoObjects(
                SlotTable.Cursor.record(recording),
                ComposerOps.Param.of(0), other,
                ComposerOps.Param.of(1), content
            )
            recording.end(ComposerOps.RecordSubcomposition)
        }
    }

    /**
     * Fills three consecutive int slots from the same offset. With intArgsSize 12 and ints 3, base
     * is 9, and the values go to 9, 10 and 11.
     */
    fun recordTripleInts(first: Int, second: Int, third: Int) {
        recording.start(ComposerOps.RecordTripleInts)
        val scope = SlotTable.Cursor.record(recording)
        val base = scope.intArgsSize - scope.opCodes[scope.opCodesSize - 1].ints
        val ints = scope.intArgs
        ints[base] = first
        ints[base + 1] = second
        ints[base + 2] = third
        recording.end(ComposerOps.RecordTripleInts)
    }
    /**
     * Mixes both argument kinds: key and factory go through the cursor at Params 0 and 1, and
     * index goes into the first int slot of the same op. The scope is fetched once and reused for
     * both writes.
     */
    fun createNodeWithKey(key: Any?, factory: b,index: Int) {
        recording.start(ComposerOps.CreateNodeWithKey)
        val scope = SlotTable.Cursor.record(recording)
        SlotTable.Cursor.setTwoObjects(
            scope,
            ComposerOps.Param.of(0), key,
            ComposerOps.Param.of(1), factory
        )
        scope.intArgs[scope.intArgsSize - scope.opCodes[scope.opCodesSize - 1].ints] = index
        recording.end(ComposerOps.CreateNodeWithKey)
    }

    /**
     * Answers from the buffer, not from ComposerBase; recordSubcomposition calls this on the other
     * wrapper.
     */
    fun isSkipping(): Boolean = recording.isSkipping()

    fun finalizeComposer() {
        recording.finalize()
    }


    /**
     * Same single-int write as updateInt, under the RecordGroupIndex opcode.
     */
    fun recordGroupIndex(index: Int) {
        recording.start(ComposerOps.RecordGroupIndex)
        val scope = SlotTable.Cursor.record(recording)
        scope.intArgs[scope.intArgsSize - scope.opCodes[scope.opCodesSize - 1].ints] = index
        recording.end(ComposerOps.RecordGroupIndex)
    }

    fun recordNode(anchor: b) {
        recording.start(ComposerOps.RecordNode)
        SlotTable.Cursor.setObject(SlotTable.Cursor.record(recording), ComposerOps.Param.of(0), anchor)
        recording.end(ComposerOps.RecordNode)
    }

    /**
     * Same single-int write as updateInt, under the UpdateKey opcode.
     */
    fun updateKey(index: Int) {
        recording.start(ComposerOps.UpdateKey)
        val scope = SlotTable.Cursor.record(recording)
        scope.intArgs[scope.intArgsSize - scope.opCodes[scope.opCodesSize - 1].ints] = index
        recording.end(ComposerOps.UpdateKey)
    }

    /**
     * The int key takes the op's first int slot; no object arguments are written.
     */
    fun startGroupWithKey(key: Int) {
        recording.start(ComposerOps.StartGroupWithKey)
        val scope = SlotTable.Cursor.record(recording)
        scope.intArgs[scope.intArgsSize - scope.opCodes[scope.opCodesSize - 1].ints] = key
        recording.end(ComposerOps.StartGroupWithKey)
    }

    fun skipToGroupEnd() {
        recording.record(ComposerOps.SkipToGroupEnd)
    }

    fun skipCurrentGroup() {
        recording.record(ComposerOps.SkipCurrentGroup)
    }

    fun endGroup() {
        recording.record(ComposerOps.EndGroup)
    }

    /**
     * Records only when node is an h_2 instance. null, or any other value, leaves the buffer
     * unchanged, because the is check fails for null.
     */
    fun skipIfHostNode(node: Any?) {
        if (node is h_2) {
            recording.record(ComposerOps.SkipIfHostNode)
        }
    }

    /**
     * The cast only changes the static type. Generic arguments are erased on the JVM, so the cast
     * succeeds for any Function2, and a mismatch would surface only when the stored lambda is
     * invoked.
     */
    fun createNodeWithComposable(key:Any?,content: Function2<*, *, *>) {
        recording.start(ComposerOps.CreateNodeWithComposable)
        SlotTable.Cursor.setTwoObjects(
            SlotTable.Cursor.record(recording),
            ComposerOps.Param.of(0), key,
            ComposerOps.Param.of(1), content as Any?.(Any?) -> Unit
        )
        recording.end(ComposerOps.CreateNodeWithComposable)
    }

    fun isComposing(): Boolean {
        return recording.isComposing()
    }



}
