/*
 * Extension checks that sort a CategoryAttributeBean by optionType, where 3 means input and 1 or 2
 * means an enum list.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean

private const val LIMIT_MAX_INPUT_NUM = 999999999

/**
 * isInputOne and isInputTwo split type 3 at INPUT_TYPE_MANY_ONE, so a type-3 bean matches exactly
 * one of them.
 */
fun CategoryAttributeBean.isInputOne(): Boolean =
    optionType == 3 && many <= CategoryAttributeBean.INPUT_TYPE_MANY_ONE

fun CategoryAttributeBean.isInputTwo(): Boolean =
    optionType == 3 && many > CategoryAttributeBean.INPUT_TYPE_MANY_ONE

fun CategoryAttributeBean.isEnumList(): Boolean =
    optionType == 1 || optionType == 2
