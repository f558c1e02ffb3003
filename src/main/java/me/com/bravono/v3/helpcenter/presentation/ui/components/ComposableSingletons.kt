/*
 * Holds ready-made composable lambdas that render help-center UI pieces with fixed sample
 * arguments. Most lambdas call one component, and a few draw a single image or icon. Each lambda
 * is built by composableLambdaInstance with its own integer key and follows one shape: skip when
 * the changed flags and the composer allow it, otherwise open a trace section, make the call and
 * close the section. Nested objects group the lambdas by the component file named in their trace
 * strings. Only finalColumn builds a layout node by hand: it emits a column and fills it with one
 * chat box per entry of a local two-message list.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.navigation.Navigator
import androidx.navigation.compose.rememberNavController
import chatbar.ChatBarColors
import chatbar.chatBarColors
import me.com.bravono.R
import me.com.bravono.v3.helpcenter.data.models.ChatSource
import me.com.synetra.theme.common.ColorTokens
import me.com.synetra.theme.common.DrawableTokens
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SpacingTokens

/**
 * Each nested object is a Kotlin object, so it is set up on first access and its lambdas are then
 * shared by every caller instead of being rebuilt per composition.
 */
object ComposableSingletons {

    /**
     * Renders HandbookScreen with a remembered nav controller and a HelpCenterState made from
     * positional constants.
     */
    object HandbookScreenKt {

        /**
         * The key -1060910297 is passed both to composableLambdaInstance and to traceEventStart,
         * so the two refer to the same group. The block captures no outer values.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -1060910297,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Reached only when changed masked with 0xb equals 2 and the composer is
                        // skipping. For example, changed 2 gives 2 and can skip, while changed 3
                        // gives 3 and changed 10 gives 10, and both of those run the body.
                        composer.skipToGroupEnd()
                    } else {
                        // Tracing is tested once before the start and again before the end, so an
                        // untraced run does no trace work at all.
                        if (isTraceInProgress())
                            // The trace string names this lambda, and the same key and changed
                            // value are passed with it.
                            traceEventStart(
                                -1060910297,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$HandbookScreenKt.lambda-1.<anonymous> (HandbookScreen.kt:109)"
                            )
                        // rememberNavController with an empty navigator array keeps one controller
                        // across recompositions of this lambda. The String-to-String lambda
                        // ignores its argument and returns a constant. The trailing 9, binary
                        // 1001, has set bits at positions 0 and 3, where the two null arguments
                        // sit, so the two must change together.
                        HandbookScreen(
                            null,
                            rememberNavController(arrayOf<Navigator<*>>(), composer, 8),
                            HelpCenterState(false, null, null, null, null, true),
                            null,
                            { _: String -> "" },
                            composer,
                            25024,
                            9
                        )
                        // Ends the trace section only when tracing is in progress at this point.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * Renders HelpCenterShimmer with its first argument left null.
     */
    object HelpCenterShimmerKt {

        /**
         * Key -992737707 identifies this lambda's group here and in the trace call below.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -992737707,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when the masked flags give 2 on a skipping composer. A changed
                        // value of 6 gives 2 and skips, and 7 gives 3 and runs.
                        composer.skipToGroupEnd()
                    } else {
                        // The trace section opens only when tracing is active.
                        if (isTraceInProgress())
                            traceEventStart(
                                -992737707,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$HelpCenterShimmerKt.lambda-1.<anonymous> (HelpCenterShimmer.kt:71)"
                            )
                        // The trailing 1 sets only bit 0, matching the single null argument.
                        HelpCenterShimmer(null, composer, 0, 1)
                        // Closes the trace section for this lambda when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * The field here is named data, not lambda1, and renders one ZalneviaCard.
     */
    object ZalneviaCardKt {

        /**
         * Key -602299439 is shared by this instance and its trace event.
         */
        val data: Function2<Composer, Int, Unit> = composableLambdaInstance(-602299439,
            false, { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // Skips the body on a skipping composer when changed and 0xb is 2.
                    composer.skipToGroupEnd()
                } else {
                    // The trace start is guarded by isTraceInProgress, like the end below.
                    if (isTraceInProgress())
                        traceEventStart(-602299439,
                            changed,
                            -1,
                            "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$ZalneviaCardKt.lambda-1.<anonymous> (ZalneviaCard.kt:113)"
                        )
                    // The card gets CardIcon.Resource wrapping IconTokens.cardIcon and two fixed
                    // label strings. The trailing 71, binary 1000111, sets bits 0, 1, 2 and 6: the
                    // leading null, both 0.0f values and the last null.
                    ZalneviaCard(
                        null,
                        0.0f,
                        0.0f,
                        CardIcon.Resource(IconTokens.cardIcon),
                        "Concerns about",
                        "Getting Started",
                        null,
                        composer,
                        221184,
                        71
                    )
                    // Ends the card's trace section when tracing is on.
                    if (isTraceInProgress()) traceEventEnd()
                }
            }) as Function2<Composer, Int, Unit>
    }

    /**
     * Holds two lambdas: a close image and a sample chat bar.
     */
    object ZalneviaChatBarKt {

        /**
         * Key 1712391570 ties this instance to its trace event.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                1712391570,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when the masked flags give 2 and the composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        // Trace work happens only while a trace is running.
                        if (isTraceInProgress())
                            traceEventStart(
                                1712391570,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$ZalneviaChatBarKt.lambda-1.<anonymous> (ZalneviaChatBar.kt:289)"
                            )
                        // Loads R.drawable.ic_close_v2 as a painter through the composer, so the
                        // painter is resolved during composition.
                        val painterResource =
                            painterResource(
                                R.drawable.ic_close_v2,
                                composer,
                                6
                            )
                        // The painter is drawn with no content description. The trailing 124,
                        // binary 1111100, sets bits 2 to 6 and leaves bit 1 clear, so the null
                        // description is passed as given rather than taken as a default.
                        Image(
                            painterResource,
                            null,
                            null,
                            null,
                            null,
                            0.0f,
                            null,
                            composer,
                            56,
                            124
                        )
                        // Closes the trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>

        /**
         * Key 1807918535 is reused as the trace key below.
         */
        val lambda2: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                1807918535,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skipped on a skipping composer when the masked flags equal 2.
                        composer.skipToGroupEnd()
                    } else {
                        // Opens a trace section only when tracing is active.
                        if (isTraceInProgress())
                            traceEventStart(
                                1807918535,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$ZalneviaChatBarKt.lambda-2.<anonymous> (ZalneviaChatBar.kt:340)"
                            )
                        // The chat bar uses ColorTokens.background for the first and seventh
                        // colour arguments, and the nulls between them leave those slots to
                        // chatBarColors. The changed value is (ChatBarColors.$stable shl 3) or
                        // 0x180: with $stable 0 it is 384, and with $stable 1 it is 392. The
                        // trailing 121 sets bits 0, 3, 4, 5 and 6.
                        ChatBarWithTrailingLeadingIcon(
                            null,
                            chatBarColors(
                                ColorTokens.background,
                                null,
                                null,
                                null,
                                null,
                                null,
                                ColorTokens.background,
                                composer,
                                0,
                                62
                            ),
                            "Reply back",
                            null,
                            0,
                            null,
                            null,
                            composer,
                            (ChatBarColors.`$stable` shl 3) or 0x180,
                            121
                        )
                        // Ends the chat bar's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * Holds a close icon and a hand-built column of chat boxes.
     */
    object ZalneviaChatBoxKt {

        /**
         * Key -1663443552 is shared with the trace call below.
         */
        val currentData: Function2<Composer, Int, Unit> = composableLambdaInstance(-1663443552,
            false, { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // Skips the icon when the masked flags give 2 on a skipping composer.
                    composer.skipToGroupEnd()
                } else {
                    // The trace section opens only while tracing.
                    if (isTraceInProgress())
                        traceEventStart(-1663443552,
                            changed,
                            -1,
                            "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$ZalneviaChatBoxKt.lambda-1.<anonymous> (ZalneviaChatBox.kt:213)"
                        )
                    // The tint comes from MaterialTheme.getColorScheme read through the composer,
                    // so it follows the current theme. The trailing 4 sets only bit 2, where the
                    // null sits.
                    Icon(
                        painterResource(R.drawable.ic_close_x, composer, 6),
                        "Close Camera",
                        null,
                        MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).n(),
                        composer,
                        56,
                        4
                    )
                    // Closes the icon's trace section when tracing is on.
                    if (isTraceInProgress()) traceEventEnd()
                }
            }) as Function2<Composer, Int, Unit>


        /**
         * This is one entry of the chat column below. As a data class, two entries with all four
         * fields equal compare equal. isSentByUser selects both the author color and the flag
         * handed on to ZalneviaChatBox.
         */
        data class MessageData(
            val author: String,
            val dateTime: String,
            val message: String,
            val isSentByUser: Boolean
        )

        /**
         * Key 91437747 identifies this lambda. Unlike the others, it emits its own layout node
         * before placing any children.
         */
        val finalColumn: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                91437747,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when the masked flags give 2 on a skipping composer. The column
                        // and its chat boxes then stay as last emitted.
                        composer.skipToGroupEnd()
                    } else {
                        // Tracing is checked here and again after endNode.
                        if (isTraceInProgress())
                            traceEventStart(
                                91437747,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$ZalneviaChatBoxKt.lambda-2.<anonymous> (ZalneviaChatBox.kt:228)"
                            )
                        // Starts from Modifier passed through SizeKt.f. The background colour is
                        // read from LocalExtendedColorsScheme with consume, so a change to that
                        // local reruns this block.
                        val backgroundModifier = SizeKt.f(Modifier, 0.0f, 1, null)
                            .background(composer.consume(LocalExtendedColorsScheme).background)
                        // Padding is chained after background, so the background fills the whole
                        // area and the children sit inset by the spacing tokens.
                        val paddedModifier = backgroundModifier.padding(
                            horizontal = SpacingTokens.horizontalPadding,
                            vertical = SpacingTokens.verticalPadding
                        )
                        // This one value sets the gap between consecutive chat boxes through
                        // Arrangement.spacedBy.
                        val itemSpacing = SpacingTokens.itemSpacing
                        val alignment = Alignment.Companion
                        // Column node holding one chat box per message
                        val measurePolicy = columnMeasurePolicy(
                            Arrangement.spacedBy(itemSpacing, alignment.a()),
                            alignment.k(),
                            composer,
                            0
                        )
                        // The key hash, the local map and the materialized modifier are read
                        // before the node starts. They are written onto the node through the
                        // updater below.
                        val compositeKeyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = composer.materializeModifier(paddedModifier)
                        val factory = ComposeUiNode.Constructor
                        // When the composer's applier is not an Applier, invalidApplier stops
                        // composition with an error instead of emitting a node.
                        if (composer.applier !is Applier<*>) {
                            invalidApplier()
                        }
                        // startReusableNode pairs with the endNode at the end of this block.
                        // Everything emitted between them becomes a child of this column.
                        composer.startReusableNode()
                        // On the first pass the composer is inserting and builds a new node from
                        // ComposeUiNode.Constructor. On later passes useNode picks up the node
                        // already in place.
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        // Each updater.set compares against a remembered slot and applies its
                        // setter only when inserting or when the value changed. These calls must
                        // keep the same order on every pass so that each one reads its own slot.
                        val updater = Updater<ComposeUiNode>(composer)
                        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash uses its own remembered slot. It is stored and applied on
                        // insert or when it differs from the stored hash, and an equal hash on a
                        // later pass is not applied again.
                        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                            composer.updateRememberedValue(compositeKeyHash)
                            composer.apply(compositeKeyHash, setCompositeKeyHash)
                        }
                        // The materialized modifier goes onto the node through the same
                        // compare-and-apply path as the measure policy.
                        updater.set(materialized, ComposeUiNode.SetModifier)
                        // Group 775473920 wraps the whole loop and is closed by the
                        // endReplaceableGroup after it.
                        composer.startReplaceableGroup(775473920)
                        // The list is rebuilt on every run of this block. Its two entries produce
                        // two chat boxes: the first is marked as sent by the user and the second
                        // is not.
                        val buildList = listOf(
                            MessageData(
                                "You",
                                "Today 2:20pm",
                                "Selected Issue: Item Lost\nDescription: Hi Acme support, I left my bag in the car during my ride today; can you help me retrieve it....",
                                true
                            ),
                            MessageData(
                                "Acme Support",
                                "Just now",
                                "Hi Sam,\nThank you for contacting us ...",
                                false
                            )
                        )
                        // Runs in list order, so the user's message is emitted first and the reply
                        // after it inside the column.
                        for (message in buildList) {
                            // Each message opens and closes its own group within the same
                            // iteration. The ZalneviaChatBox call sits after that group has closed.
                            composer.startReplaceableGroup(775476090)
                            // A fresh builder per message. Only the author text gets a span style,
                            // and the message body built below has none.
                            val authorBuilder = AnnotatedString.Builder()
                            val authorColor: Color
                            // The two branches use distinct group keys, so the composer can tell
                            // which branch ran last time. Flipping isSentByUser replaces that
                            // group's content instead of reusing it.
                            if (message.isSentByUser) {
                                composer.startReplaceableGroup(342140007)
                                // The userAuthor colour is used for messages sent by the user.
                                authorColor = composer.consume(LocalExtendedColorsScheme).userAuthor
                                composer.endReplaceableGroup()
                            } else {
                                composer.startReplaceableGroup(342142219)
                                // The supportAuthor colour is used for every other message.
                                authorColor = composer.consume(LocalExtendedColorsScheme).supportAuthor
                                composer.endReplaceableGroup()
                            }
                            // pushStyle returns an index for pop, and the span covers only the
                            // text appended before the pop. For the first entry, the author "You"
                            // gets one span over characters 0 to 3 in the userAuthor colour.
                            val styleIndex = authorBuilder.pushStyle(SpanStyle(color = authorColor))
                            // try/finally pops the style even if append throws, which keeps the
                            // builder's style stack balanced.
                            try {
                                authorBuilder.append(message.author)
                            } finally {
                                authorBuilder.pop(styleIndex)
                            }
                            // Built after the pop, so the author text carries exactly one closed
                            // colour span.
                            val author = authorBuilder.toAnnotatedString()
                            // The group's start and end must pair up before the chat box call, or
                            // the composer's slot table goes out of step.
                            composer.endReplaceableGroup()
                            // The date and time pass through as a plain string, with no styling.
                            val dateTime = message.dateTime
                            // The message body is wrapped as an AnnotatedString with no styles,
                            // and its newlines are kept as given.
                            val messageBuilder = AnnotatedString.Builder()
                            messageBuilder.append(message.message)
                            // Two Uri values from Uri.parse form the list argument, the same for
                            // both messages. isSentByUser is passed on unchanged. The trailing 1
                            // sets only bit 0, where the null first argument sits.
                            ZalneviaChatBox(
                                null,
                                author,
                                dateTime,
                                messageBuilder.toAnnotatedString(),
                                listOf(Uri.parse(""), Uri.parse("")),
                                message.isSentByUser,
                                composer,
                                32768,
                                1
                            )
                        }
                        // Closes group 775473920. It must come before endNode so that the group
                        // nests inside the node.
                        composer.endReplaceableGroup()
                        // Finishes the column node begun by startReusableNode, and its children
                        // are the chat boxes emitted above.
                        composer.endNode()
                        // Ends the trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * Renders ZalneviaDateTimeBar with a fixed label and two true flags.
     */
    object ZalneviaDateTimeBarKt {

        /**
         * Key 816143529 is shared with the trace event below.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                816143529,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when changed and 0xb is 2 on a skipping composer. For example, 14
                        // gives 10 and runs.
                        composer.skipToGroupEnd()
                    } else {
                        // Opens a trace section only while tracing.
                        if (isTraceInProgress())
                            traceEventStart(
                                816143529,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$ZalneviaDateTimeBarKt.lambda-1.<anonymous> (ZalneviaDateTimeBar.kt:70)"
                            )

                        // The trailing 1 sets bit 0, matching the null first argument. The label
                        // and both flags are given explicitly.
                        ZalneviaDateTimeBar(
                            null,
                            "Today",
                            true,
                            true,
                            composer,
                            3504,
                            1
                        )
                        // Closes this lambda's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * Builds sample card data and renders it through ZalneviaList.
     */
    object ZalneviaListKt {

        /**
         * Key -2127431615 identifies this lambda and its trace event.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -2127431615,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skipped on a skipping composer when the masked flags equal 2.
                        composer.skipToGroupEnd()
                    } else {
                        // Trace work is done only when a trace is running.
                        if (isTraceInProgress())
                            traceEventStart(
                                -2127431615,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$ZalneviaListKt.lambda-1.<anonymous> (ZalneviaList.kt:181)"
                            )
                        // d is plain Modifier and becomes ZalneviaList's first argument.
                        val d = Modifier
                        // The painter loaded from DrawableTokens.listIcon becomes the first
                        // argument of defaultZalneviaListCardData.
                        val back = painterResource(DrawableTokens.listIcon, composer, 0)
                        // Each of the four texts below uses its own builder with a single append,
                        // so each is plain text with no spans.
                        val dateBuilder = AnnotatedString.Builder()
                        dateBuilder.append("12 May, 12:28 PM")
                        val date = dateBuilder.toAnnotatedString()
                        val destinationBuilder = AnnotatedString.Builder()
                        destinationBuilder.append("To: Drs Hospital, Canal Road, Lhr....")
                        val destination = destinationBuilder.toAnnotatedString()
                        val fareBuilder = AnnotatedString.Builder()
                        fareBuilder.append("12.00 SAR")
                        val fare = fareBuilder.toAnnotatedString()
                        val statusBuilder = AnnotatedString.Builder()
                        statusBuilder.append("Completed")
                        val status = statusBuilder.toAnnotatedString()
                        // image holds the card data returned by defaultZalneviaListCardData. The slot
                        // after status is null, and the last two painters come from IconTokens.
                        val image = defaultZalneviaListCardData(
                            back,
                            date,
                            destination,
                            fare,
                            status,
                            null,
                            painterResource(IconTokens.arrow, composer, 0),
                            painterResource(IconTokens.zalneviaIcon, composer, 0),
                            composer,
                            18874376,
                            32
                        )
                        // ZalneviaList gets the card data, 0.0f and a click lambda that does
                        // nothing. The trailing 44, binary 101100, sets bits 2, 3 and 5: the 0.0f
                        // and the two nulls.
                        ZalneviaList(
                            d,
                            image,
                            0.0f,
                            null,
                            {},
                            null,
                            composer,
                            24646,
                            44
                        )
                        // Ends the list's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * Holds a sample message row and a sample status label.
     */
    object MessageListingKt {

        /**
         * Key -1488802955 is shared by this instance and its trace call.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(-1488802955,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when the masked flags give 2 and the composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        // The trace section opens only while tracing.
                        if (isTraceInProgress())
                            traceEventStart(
                                -1488802955,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$MessageListingKt.lambda-1.<anonymous> (MessageListing.kt:122)"
                            )
                        // d is plain Modifier, passed explicitly, so the trailing mask of
                        // MessageListing is 0.
                        val d = Modifier
                        // The title, description, time and status texts are each built with one
                        // append and carry no styles.
                        val titleBuilder = AnnotatedString.Builder()
                        titleBuilder.append("Item Lost")
                        val title = titleBuilder.toAnnotatedString()
                        val descriptionBuilder = AnnotatedString.Builder()
                        descriptionBuilder.append("Hi Acme support, I left my bag in the car during my ride today; can you help me retrieve it....")
                        val description = descriptionBuilder.toAnnotatedString()
                        val timeBuilder = AnnotatedString.Builder()
                        timeBuilder.append("5min ago")
                        val time = timeBuilder.toAnnotatedString()
                        val statusBuilder = AnnotatedString.Builder()
                        statusBuilder.append("Resolved")
                        val status = statusBuilder.toAnnotatedString()
                        // The status text and MessageStatus.RESOLVED are set independently here,
                        // so changing one does not change the other. The click lambda does
                        // nothing.
                        MessageListing(
                            d,
                            MessageContent(
                                null,
                                title,
                                description,
                                time,
                                status,
                                1,
                                null
                            ),
                            MessageStatus.RESOLVED,
                            true,
                            {},
                            composer,
                            28038,
                            0
                        )
                        // Closes the row's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>

        /**
         * Key -606276054 ties this instance to its trace event.
         */
        val lambda2: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -606276054,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skipped when the masked flags give 2 on a skipping composer.
                        composer.skipToGroupEnd()
                    } else {
                        // Tracing is checked before the start and again before the end.
                        if (isTraceInProgress())
                            traceEventStart(
                                -606276054,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$MessageListingKt.lambda-2.<anonymous> (MessageListing.kt:225)"
                            )
                        // The label text and MessageStatus.IN_PROGRESS are passed separately and
                        // must be kept in step by hand. The trailing 1 marks the null first
                        // argument.
                        MessageStatusLabel(
                            null,
                            "In Progress",
                            MessageStatus.IN_PROGRESS,
                            true,
                            composer,
                            3504,
                            1
                        )
                        // Ends the label's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>

    }

    /**
     * Renders SupportChatScreen with a remembered nav controller and a fixed SupportInboxState.
     */
    object SupportChatScreenKt {

        /**
         * Key 1734134101 identifies this lambda and its trace event.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                1734134101,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when changed and 0xb is 2 on a skipping composer.
                        composer.skipToGroupEnd()
                    } else {
                        // The trace start runs only while tracing.
                        if (isTraceInProgress())
                            traceEventStart(
                                1734134101,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$SupportChatScreenKt.lambda-1.<anonymous> (SupportChatScreen.kt:471)"
                            )
                        // The controller is remembered through the composer, so it is kept across
                        // recompositions of this lambda.
                        val rememberNavController = rememberNavController(arrayOf<Navigator<*>>(), composer, 8)
                        // The state takes sixteen positional arguments, so their order matters.
                        // SupportInboxScreenKt builds the same type with null instead of emptyList
                        // in the sixth slot and a different tenth string.
                        val supportState = SupportInboxState(
                            false,
                            null,
                            null,
                            null,
                            null,
                            emptyList(),
                            emptyList(),
                            "",
                            null,
                            "id",
                            ChatSource.Default,
                            false,
                            0,
                            false,
                            false,
                            true
                        )
                        // Same argument shape and masks as the handbook call: 25024 changed flags,
                        // and trailing 9 for the nulls at positions 0 and 3.
                        SupportChatScreen(
                            null,
                            rememberNavController,
                            supportState,
                            null,
                            { _: String -> "" },
                            composer,
                            25024,
                            9
                        )
                        // Closes the chat screen's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * Holds three lambdas: the bottom sheet, its feedback content and its rating bar.
     */
    object SupportInboxBottomSheetKt {

        /**
         * Key -185794667 is shared with its trace event.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -185794667,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skipped on a skipping composer when the masked flags equal 2.
                        composer.skipToGroupEnd()
                    } else {
                        // The trace section opens only while tracing.
                        if (isTraceInProgress())
                            traceEventStart(
                                -185794667,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$SupportInboxBottomSheetKt.lambda-1.<anonymous> (SupportInboxBottomSheet.kt:183)"
                            )
                        // The trailing 13, binary 1101, sets bits 0, 2 and 3, where the three
                        // nulls sit. The String lambda ignores its input.
                        SupportInboxBottomSheet(
                            null,
                            { _: String -> "" },
                            null,
                            null,
                            composer,
                            48,
                            13
                        )
                        // Ends the sheet's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>

        /**
         * Key 945617667 is reused as this lambda's trace key.
         */
        val lambda2: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                945617667,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when the masked flags give 2 and the composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        // Trace work happens only while a trace is running.
                        if (isTraceInProgress())
                            traceEventStart(
                                945617667,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$SupportInboxBottomSheetKt.lambda-2.<anonymous> (SupportInboxBottomSheet.kt:189)"
                            )
                        // Pair(false, 2.0f) and the false flag are passed explicitly. The trailing
                        // 5, binary 101, sets bits 0 and 2 for the two nulls.
                        SupportInboxFeedbackContent(
                            null,
                            { _: String -> "" },
                            null,
                            false,
                            Pair(false, 2.0f),
                            composer,
                            3120,
                            5
                        )
                        // Closes the feedback content's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>

        /**
         * Key 1186264910 identifies this lambda and its trace event.
         */
        val lambda3: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                1186264910,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skipped on a skipping composer when the masked flags equal 2.
                        composer.skipToGroupEnd()
                    } else {
                        // The trace start is guarded by isTraceInProgress.
                        if (isTraceInProgress())
                            traceEventStart(
                                1186264910,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$SupportInboxBottomSheetKt.lambda-3.<anonymous> (SupportInboxBottomSheet.kt:199)"
                            )
                        // The change callback ignores each Float it receives, so nothing here
                        // stores a new rating beyond the fixed 3.0f. The trailing 25, binary
                        // 11001, sets bits 0, 3 and 4.
                        SupportInboxRatingBar(
                            null,
                            3.0f,
                            { _: Float -> },
                            0,
                            false,
                            composer,
                            432,
                            25
                        )
                        // Ends the rating bar's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * Renders SupportInboxScreen with a remembered nav controller and a fixed state.
     */
    object SupportInboxScreenKt {
        /**
         * Key 244584681 is shared with the trace call below.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(244584681,
                false, { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when changed and 0xb is 2 on a skipping composer.
                        composer.skipToGroupEnd()
                    } else {
                        // Opens a trace section only while tracing.
                        if (isTraceInProgress())
                            traceEventStart(
                                244584681,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$SupportInboxScreenKt.lambda-1.<anonymous> (SupportInboxScreen.kt:172)"
                            )
                        // The nav controller is remembered across recompositions of this lambda.
                        val rememberNavController = rememberNavController(arrayOf<Navigator<*>>(), composer, 8)
                        // Same sixteen-slot SupportInboxState as the chat-screen lambda, except
                        // for null in the sixth slot and a different tenth string.
                        val supportState = SupportInboxState(
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            emptyList(),
                            "",
                            null,
                            "",
                            ChatSource.Default,
                            false,
                            0,
                            false,
                            false,
                            true
                        )
                        // The String lambda ignores its input. The trailing 9 marks the nulls at
                        // positions 0 and 3, as in the other screen calls.
                        SupportInboxScreen(
                            null,
                            rememberNavController,
                            supportState,
                            null,
                            { _: String -> "" },
                            composer,
                            25024,
                            9
                        )
                        // Closes the inbox screen's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }

    /**
     * Holds the inbox shimmer and its inner shimmer content.
     */
    object SupportInboxShimmerKt {

        /**
         * Key -247672395 is shared by this instance and its trace event.
         */
        val lambda1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -247672395,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skipped on a skipping composer when the masked flags give 2.
                        composer.skipToGroupEnd()
                    } else {
                        // The trace section opens only while tracing.
                        if (isTraceInProgress())
                            traceEventStart(
                                -247672395,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$SupportInboxShimmerKt.lambda-1.<anonymous> (SupportInboxShimmer.kt:53)"
                            )
                        // Changed flags 0, and trailing 1 for the single null argument.
                        SupportInboxShimmer(null, composer, 0, 1)
                        // Ends the shimmer's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>

        /**
         * Key -1731087155 identifies this lambda and its trace event.
         */
        val lambda2: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -1731087155,
                false,
                { composer: Composer, changed: Int ->
                    if ((changed and 0xb) == 2 && composer.skipping) {
                        // Skips when changed and 0xb is 2 and the composer is skipping.
                        composer.skipToGroupEnd()
                    } else {
                        // Trace work is done only while a trace is running.
                        if (isTraceInProgress())
                            traceEventStart(
                                -1731087155,
                                changed,
                                -1,
                                "me.com.bravono.v3.helpcenter.presentation.ui.components.ComposableSingletons\$SupportInboxShimmerKt.lambda-2.<anonymous> (SupportInboxShimmer.kt:58)"
                            )
                        // The String lambda ignores its input and returns a constant. The trailing
                        // 1 marks the null first argument.
                        SupportInboxShimmerContent(
                            null,
                            { _: String -> "" },
                            composer,
                            48,
                            1
                        )
                        // Closes the shimmer content's trace section when tracing is on.
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }) as Function2<Composer, Int, Unit>
    }
}
