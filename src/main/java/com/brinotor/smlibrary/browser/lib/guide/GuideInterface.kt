package com.brinotor.smlibrary.browser.lib.guide

/**
 * Marks the pages of the use guide (UseGuideAc); what a page provides is declared by BaseGuideFm.
 */
interface GuideInterface
