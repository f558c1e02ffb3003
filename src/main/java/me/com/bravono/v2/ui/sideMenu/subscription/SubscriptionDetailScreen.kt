/*
 * Renders a subscription detail screen where the user swipes between packages and then subscribes.
 * SubscriptionDetailScreen reads the package list, the selected package and the connectivity state
 * from the view model. It lays out a network banner, a back button, a horizontal pager, an
 * optional page indicator and a bottom card holding the subscribe button. Each pager page, once it
 * becomes current, writes its package back into the view model's paymentMethodState, so swiping is
 * what picks the package. A page shows an image, a title, a description with an inline highlight,
 * a benefits list with bold parts found by a regex, and expandable FAQ rows whose expansion is
 * tracked and can scroll the page.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.theme.common.Dimens
import kotlinx.coroutines.launch
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager
import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.onboarding.utlis.compose.customShadow
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.dashboard.composeViews.loadPicture
import me.com.bravono.v3.extensions.offsetForNetworkBanner
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PreviewTheme
import me.com.synetra.theme.common.BodyTextStyle
import me.com.synetra.theme.common.FaqTitleStyle
import me.com.synetra.theme.common.IndicatorActiveColor
import me.com.synetra.theme.common.PackageDescriptionStyle
import me.com.synetra.theme.common.PackageTitleStyle
import me.com.synetra.theme.common.SmallBodyTextStyle
import me.com.synetra.theme.common.SubscriptionGradientEnd
import me.com.synetra.theme.common.SubscriptionGradientStart
import app.promo.VariantData as SubscriptionVariant

/**
 * Every parameter is optional, so the screen also composes with no view model, as the preview
 * does: the package list is then null, the pager has zero pages and the back and subscribe buttons
 * do nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SubscriptionDetailScreen(
    subscriptionViewModel: SubscriptionViewModel? = null,
    currentVariant: SubscriptionVariant? = null,
    onBackPress: (() -> Unit)? = null,
    navigate: (() -> Unit)? = null
) {
    val translationManager: TranslationManager = LocalTranslationManager.current

    // The packages flow starts from null, so the pager and the indicator stay empty until the
    // first list is emitted.
    val packageList = subscriptionViewModel?.mutablePackagesEvents?.collectAsState(initial = null)?.value
    // This value is what the pages write through paymentMethodState. It is passed to the pager
    // only as the starting package of pages that have not yet been current.
    val currentPackage = subscriptionViewModel?.paymentMethodState?.collectAsState()?.value
    // Comparing with true makes a missing view model count as connected, the same as the
    // LiveData's initial value of true.
    val isNetworkConnected = subscriptionViewModel?.networkConnectionObserver?.observeAsState(true)?.value == true
    // The page count is read lazily from the lambda, so a newly emitted package list resizes the
    // pager; a null list gives 0 pages.
    val pagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f, pageCount = { packageList?.size ?: 0 })

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(listOf(SubscriptionGradientStart, SubscriptionGradientEnd, SubscriptionGradientEnd)),
                shape = RoundedCornerShape(5.dp)
            )
    ) {
        // Vertical chain of references: networkView at the top, backButton under it, pagerContent
        // between backButton and card, indicator resting on card, and card pinned to the bottom.
        val (card, pagerContent, backButton, indicator, networkView) = createRefs()

        NetworkConnectionView(
            Modifier.constrainAs(networkView) {
                top.linkTo(parent.top)
            }.statusBarsPadding(),
            isNetworkConnected
        )

        IconButton(onClick = { onBackPress?.invoke() },
            modifier = Modifier.constrainAs(backButton) {
                top.linkTo(networkView.bottom)
                start.linkTo(parent.start)
            }.offsetForNetworkBanner(isNetworkConnected)) {
            Icon(
                painter = painterResource(R.drawable.back_top_arrow), contentDescription = null)
        }

        // the pager leaves room for the page indicator when there is more than one package
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = if ((packageList?.size ?: 0) > 1) 30.dp else 10.dp)
                .constrainAs(pagerContent) {
                    top.linkTo(backButton.bottom)
                    bottom.linkTo(card.top)
                    // fillToConstraints makes the pager take exactly the height left between the
                    // back button and the bottom card.
                    height = Dimension.fillToConstraints
                }
        ) {
            SetupHorizontalPager(pagerState, subscriptionViewModel, packageList, currentPackage, currentVariant)
        }

        // With one package or none there is nothing to page through, so the indicator is not
        // composed at all.
        packageList?.takeIf { it.size > 1 }?.let { list ->
            Box(
                modifier = Modifier.wrapContentWidth().wrapContentHeight().padding(vertical = 10.dp)
                    .constrainAs(indicator) {
                        bottom.linkTo(card.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                // dotSize and spacing are both 10dp here, so the selected dot has the same size as
                // the others and stands out only by its animated color.
                PageIndicator(count = list.size, selected = pagerState.currentPage, dotSize = 10.dp, spacing = 10.dp)
            }
        }

        Card(
            modifier = Modifier
                .customShadow(borderRadius = 30.dp, blurRadius = 20.dp)
                .fillMaxWidth()
                .zIndex(2f)
                .background(Color.White)
                .constrainAs(card) {
                    bottom.linkTo(parent.bottom)
                }
        ) {
            Button(onClick = { navigate?.invoke() }, modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                Text(text = translationManager.translate("subscribe_now"))
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SetupHorizontalPager(pagerState: PagerState, model: SubscriptionViewModel?, packageList: List<Packages>?, currentPackage: Packages?, currentVariant: SubscriptionVariant?){
    val translationManager: TranslationManager = LocalTranslationManager.current

    // beyondViewportPageCount = 5 keeps up to five pages on each side of the visible one composed.
    // Their effects start at once, but each page fills its own state only when it becomes current.
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxHeight().fillMaxWidth(), beyondViewportPageCount = 5) { page ->
        val scrollState = rememberScrollState()
        // Each page keeps its own copy of this state. It starts as the view model's package at the
        // time of composition, with null title and description, so a page shows no text until it
        // has been current once.
        var pagePackage by remember { mutableStateOf(currentPackage) }
        var titleState by remember { mutableStateOf<String?>(null) }
        var descriptionState by remember { mutableStateOf<String?>(null) }
        // The list object inside the state never changes; clear and addAll do not notify Compose
        // by themselves. The new benefits appear on the recomposition caused by the title and
        // description writes made in the same step.
        val faqsState by remember { mutableStateOf(ArrayList<String>()) }

        // The effect is keyed on pagerState, so it survives page changes and keeps collecting for
        // the whole life of the page.
        LaunchedEffect(pagerState) {
            // Every page collects the same currentPage flow, but only the page whose index matches
            // acts. For example, swiping to index 2 makes page 2 take packageList[2] and publish
            // it to the view model.
            snapshotFlow { pagerState.currentPage }.collect { currentPage ->
                if (currentPage == page) {
                    // getOrNull guards against a list shorter than the page index; the page then
                    // keeps its previous package.
                    pagePackage = packageList?.getOrNull(page) ?: pagePackage
                    // Writing here also updates currentPackage in SubscriptionDetailScreen,
                    // because that screen collects this same state.
                    model?.paymentMethodState?.value = pagePackage
                    titleState = pagePackage?.nameKey?.let { translationManager.translate(it) }
                    descriptionState = pagePackage?.descriptionKey?.let { translationManager.translate(it) }
                    faqsState.clear()
                    pagePackage?.offersKeys?.let { benefits -> faqsState.addAll(benefits.map { translationManager.translate(it) }) }
                }
            }
        }

        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight().verticalScroll(scrollState), horizontalAlignment = Alignment.CenterHorizontally) {
            // package image, title and description
            PackageImageAndTitleSection(pagePackage, titleState, descriptionState, currentVariant)

            // benefits card
            Card(
                modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp).fillMaxWidth().wrapContentHeight(),
                shape = RoundedCornerShape(9.dp),
                elevation = 1.dp
            ) {
                Column(modifier = Modifier.padding(10.dp)) {
                    // Each translated benefit becomes one check-marked row, parsed by
                    // offerCheckList.
                    faqsState.forEach { offerCheckList(it) }
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
            // faq section
            pagePackage?.let {
                // The page's scroll state is passed down so that expanding the last FAQ can scroll
                // this column to its end.
                FaqSection(it, scrollState, model)
            }
        }
    }
}

@Composable
private fun PackageImageAndTitleSection(packages: Packages?, title: String?, description: String?, variant: SubscriptionVariant?) {

    val imageUrl = packages?.iconUrl
    // Without an iconUrl no painter is built and the image is left out; the drawable is shown only
    // as a placeholder while the URL loads.
    val painter = imageUrl?.let { loadPicture(url = it, placeholder = painterResource(R.drawable.ic_driver)) }
    if (painter != null) {
        Image(
            painter = painter,
            contentDescription = "Image",
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth,
        )
    }

    Text(
        text = title ?: "",
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = Dimens.titleTopPadding, bottom = Dimens.sectionSpacing),
        textAlign = TextAlign.Center,
        style = PackageTitleStyle
    )

    // the package's highlighted text is drawn in its own color inside the description
    val descriptionText = description ?: ""
    val highlightedText = packages?.highlightedText ?: ""
    val annotatedDescription = buildAnnotatedString {
        // Only the first occurrence is styled. For example, "Save 20% today" with highlight "20%"
        // gives startIndex 5 and endIndex 8, producing "Save ", a black "20%" and " today".
        val startIndex = descriptionText.indexOf(highlightedText)
        val endIndex = highlightedText.length + startIndex
        if (startIndex != -1) {
            append(descriptionText.substring(0, startIndex))
            withStyle(SpanStyle(color = Color.Black)) {
                append(descriptionText.substring(startIndex, endIndex))
            }
            append(descriptionText.substring(endIndex, descriptionText.length))
        } else {
            append(descriptionText)
        }
    }

    // A non-blank variant title replaces the whole description, and the highlight is then not
    // shown.
    val variantDescription = variant?.getTitleValue()
    if (!variantDescription.isNullOrBlank()) {
        Text(
            text = variantDescription,
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.textHorizontalPadding).wrapContentHeight(),
            textAlign = TextAlign.Center,
            style = PackageDescriptionStyle
        )
    } else {
        Text(
            text = annotatedDescription,
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.textHorizontalPadding).wrapContentHeight(),
            textAlign = TextAlign.Center,
            style = PackageDescriptionStyle
        )
    }
}

@Composable
private fun FaqSection(packages: Packages, scrollState: ScrollState, model: SubscriptionViewModel?) {
    val translationManager: TranslationManager = LocalTranslationManager.current
    val scope = rememberCoroutineScope()
    val title = translationManager.translate("faqs_title")

    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.sectionHorizontalPadding),
        textAlign = TextAlign.Start,
        style = FaqTitleStyle
    )
    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
        // The index is kept only so that the last FAQ can be recognised when it is expanded.
        packages.faqs.forEachIndexed { index, faqs ->
            val question = faqs.questionKey?.let { translationManager.translate(it) } ?: faqs.defaultQuestion ?: ""
            val answer = faqs.answerKey?.let { translationManager.translate(it) } ?: faqs.defaultAnswer ?: ""
            // The tracking event is sent on every expansion of any row, never on collapse.
            ExpandableItem(title = question, description = answer, onExpand = {
                model?.trackSubscriptionEvent(CleverTapKeys.EventNames.subscriptionFaq, "SubscriptionFAQ")
                // opening the last question scrolls it into view
                if (index == packages.faqs.lastIndex) {
                    scope.launch {
                        // maxValue is the scroll range measured at the time of the call, which is
                        // taken as the bottom of the page.
                        scrollState.animateScrollTo(scrollState.maxValue)
                    }
                }
            })
            Divider(
                modifier = Modifier.padding(horizontal = Dimens.dividerHorizontalPadding),
                color = colorResource(R.color.faq_divider),
                thickness = 0.2.dp
            )
        }
    }
}

@Composable
private fun ExpandableItem(title: String, description: String, onExpand: (() -> Unit)? = null) {
    // A single transition state drives both the arrow rotation and the answer's show and hide
    // animation, so the two always move together.
    val expanded = remember { MutableTransitionState(false) }
    val transition = updateTransition(targetState = expanded.targetState, label = "")

    // The arrow turns from 0 to 180 degrees, pointing the other way while the answer is open.
    val rotation by transition.animateFloat(label = "") { state ->
        when (state) {
            true -> 180f
            false -> 0f
        }
    }

    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 5.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Weights 9 and 1 split the row so the text takes nine tenths of the width and the arrow
        // button one tenth.
        Column(modifier = Modifier.weight(9f)) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(vertical = 8.dp),
                style = BodyTextStyle,
            )

            AnimatedVisibility(visibleState = expanded, enter = expandVertically(), exit = shrinkVertically()) {
                Text(
                    text = description,
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 5.dp),
                    style = SmallBodyTextStyle,
                )
            }
        }

        IconButton(
            onClick = { expanded.targetState = !expanded.targetState },
            modifier = Modifier.rotate(rotation).weight(1f).align(Alignment.Top),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.arrow_forward),
                contentDescription = if (expanded.targetState) "show less" else "show more",
            )
        }
    }
    // The effect restarts whenever targetState changes but calls onExpand only when it has become
    // true. On first composition it is false, so nothing is tracked.
    LaunchedEffect(key1 = expanded.targetState) { if (expanded.targetState) onExpand?.invoke() }
}

@Composable
fun PageIndicator(
    count: Int,
    modifier: Modifier = Modifier,
    selected: Int = 0,
    activeColor: Color = IndicatorActiveColor,
    inactiveColor: Color = colorResource(R.color.indicator_inactive),
    dotSize: Dp = 20.dp,
    spacing: Dp = 60.dp,
) {
    // The 7dp gap is fixed and does not depend on the spacing parameter.
    Row(
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // Dots are numbered from 0, so selected must be a pager index in 0 until count to
        // highlight a dot; any other value leaves every dot inactive.
        repeat(count) { index ->
            PageIndicatorView(
                isSelected = index == selected,
                selectedColor = activeColor,
                defaultColor = inactiveColor,
                dotSize = dotSize,
                spacing = spacing,
                animationDurationInMillis = 1000,
            )
        }
    }
}

// spacing is the width of the selected dot, dotSize the height of every dot and the width of the others
@Composable
fun PageIndicatorView(
    isSelected: Boolean,
    selectedColor: Color,
    defaultColor: Color,
    dotSize: Dp,
    spacing: Dp,
    animationDurationInMillis: Int,
    modifier: Modifier = Modifier,
) {
    val color by animateColorAsState(
        targetValue = if (isSelected) selectedColor else defaultColor,
        animationSpec = tween(durationMillis = animationDurationInMillis),
        label = "",
    )

    // Only the width animates; the height stays dotSize, so the selected dot stretches
    // horizontally toward spacing.
    val size by animateDpAsState(
        targetValue = if (isSelected) spacing else dotSize,
        animationSpec = tween(durationMillis = animationDurationInMillis),
        label = "",
    )

    // The canvas is sized to the animated width, so the row shifts its neighbours smoothly during
    // the animation.
    Canvas(modifier = modifier.size(width = size, height = dotSize)) {
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(size.toPx(), dotSize.toPx()),
            cornerRadius = CornerRadius(dotSize.toPx(), dotSize.toPx())
        )
    }
}

/**
 * Preview with no view model: no pages, no indicator and the banner in its connected state.
 */
@Preview (device = "spec:parent=pixel_5,orientation=portrait")
@Composable
fun SubscriptionDetailScreenPreview() {
    PreviewTheme {
        SubscriptionDetailScreen()
    }
}

@Composable
fun offerCheckList(title: String){
    // The pattern is read from a string resource, so it can differ per locale. Every match must
    // have at least one capture group, because group 1 is read below.
    val regExp = Regex(stringResource(R.string.offer_check_list_regex))
    val matches = regExp.findAll(title)
    val annotatedString = buildAnnotatedString {
        // currentIndex marks the first character of the title not yet copied into the result.
        var currentIndex = 0
        matches.forEach { matchResult ->
            val startIndex = matchResult.range.first
            val endIndex = matchResult.range.last
            // Plain text between the previous match and this one is copied unstyled.
            append(title.substring(currentIndex, startIndex))
            // the first group of each match is shown in bold
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(matchResult.groupValues[1])
            }
            // Jumping two past the match's last index skips one character right after each match.
            // For example, a match covering indices 0 to 5 in a 12-character title sets
            // currentIndex to 7, dropping index 6.
            currentIndex = endIndex + 2
        }

        // Any remaining tail is added only if something is left after the last match.
        if (currentIndex < title.length) {
            // length is the builder's length so far. Once matched text exists, the tail is wrapped
            // as " (tail)"; with no match at all the whole title is appended as is.
            if (length != 0) {
                append(" (" + title.substring(currentIndex) + ")")
            } else {
                append(title.substring(currentIndex))
            }
        }
    }

    Row(modifier = Modifier.padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.ic_tick_check_circle_fill),
            contentDescription = "check mark",
            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
            contentScale = ContentScale.FillWidth
        )
        // Benefit rows are cut off with an ellipsis after two lines.
        Text(
            text = annotatedString,
            modifier = Modifier.padding(horizontal = 10.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = BodyTextStyle
        )
    }

}
