package com.rennoria.sdk.h5event;

import com.google.gson.reflect.TypeToken;
import com.rennoria.sdk.agent.business.entity.EventBean;

import java.util.List;

/** The type of an event's related events ("revts"). */
class RelatedEventBeanListType extends TypeToken<List<EventBean>> {
}
