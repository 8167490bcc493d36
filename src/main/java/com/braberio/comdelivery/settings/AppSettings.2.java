package com.braberio.comdelivery.settings;
